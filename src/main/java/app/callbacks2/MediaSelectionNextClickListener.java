/*
 * Handles Next on the media selection screen; with nothing selected it does nothing. Otherwise it
 * logs whether a photo or video was chosen and opens the next screen with the selected uri. If the
 * launching intent carried initial_editor_panel, the editor opens directly with a 9:16 crop and
 * that panel; otherwise ProjectSetupActivity opens. The selection screen finishes after either
 * launch.
 */
package app.callbacks2;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity;
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.MediaSelectionActivity;
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.ProjectSetupActivity;
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.PhUtils;
import video.export.MediaSelection;

/** Advances the selection either into the editor or to project setup. */
public final class MediaSelectionNextClickListener implements View.OnClickListener {
    public final MediaSelectionActivity activity;

    public MediaSelectionNextClickListener(MediaSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        MediaSelectionActivity activity = this.activity;
        MediaSelection selection = activity.selection;
        if (selection == null) {
            return;
        }
        Uri uri = selection.uri;
        boolean isVideo = selection.isVideo();
        PhUtils.sendAnalyticsEvent(isVideo ? "video_select" : "photo_select");
        // Only the presence of this extra decides the branch; its value is copied unchanged into
        // the editor intent.
        String initialPanel = activity.getIntent().getStringExtra("initial_editor_panel");
        if (initialPanel != null) {
            Intent intent = new Intent(activity, EditorActivity.class);
            intent.putExtra("file_uri", uri);
            intent.putExtra("is_video", selection.isVideo());
            // The editor gets a fixed 9 by 16 aspect with cropping on, and for a video also
            // video_duration_seconds of 15.
            intent.putExtra("aspect_ratio_x", 9.0f);
            intent.putExtra("aspect_ratio_y", 16.0f);
            intent.putExtra("should_crop", true);
            if (selection.isVideo()) {
                intent.putExtra("video_duration_seconds", 15);
            }
            intent.putExtra("initial_editor_panel", initialPanel);
            activity.startActivity(intent);
        } else {
            // The setup path sends only the uri and the video flag, without aspect, crop or
            // duration extras.
            Intent intent2 = new Intent(activity, ProjectSetupActivity.class);
            intent2.putExtra("file_uri", uri);
            intent2.putExtra("is_video", selection.isVideo());
            activity.startActivity(intent2);
        }
        activity.finish();
    }
}
