/*
 * Holds the media picker and, on each click, calls its selectTab with ALL; the photo and video
 * listeners do the same with their own tab values.
 */
package app.callbacks2;

import android.view.View;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.MediaSelectionActivity;

/** The picker's "all" tab: shows the all page. */
public final class MediaSelectionAllClick implements View.OnClickListener {
    public final MediaSelectionActivity activity;

    public MediaSelectionAllClick(MediaSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.selectTab(MediaSelectionActivity.MediaTab.ALL);
    }
}
