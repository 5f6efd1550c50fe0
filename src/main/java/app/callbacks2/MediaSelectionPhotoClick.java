/*
 * Holds the media picker and, on each click, calls its selectTab with PHOTO; the all and video
 * listeners do the same with their own tab values.
 */
package app.callbacks2;

import android.view.View;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.MediaSelectionActivity;

/** The picker's "photo" tab: shows the photo page. */
public final class MediaSelectionPhotoClick implements View.OnClickListener {
    public final MediaSelectionActivity activity;

    public MediaSelectionPhotoClick(MediaSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.selectTab(MediaSelectionActivity.MediaTab.PHOTO);
    }
}
