/*
 * Holds the media picker and, on each click, calls its selectTab with VIDEO; the all and photo
 * listeners do the same with their own tab values.
 */
package app.callbacks2;

import android.view.View;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.MediaSelectionActivity;

/** The picker's "video" tab: shows the video page. */
public final class MediaSelectionVideoClick implements View.OnClickListener {
    public final MediaSelectionActivity activity;

    public MediaSelectionVideoClick(MediaSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.selectTab(MediaSelectionActivity.MediaTab.VIDEO);
    }
}
