/*
 * On click, opens EditorActivity with the file and options chosen in ProjectSetupActivity, packed
 * as intent extras, after logging a setup_complete analytics event.
 */
package app.callbacks2;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity;
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.ProjectSetupActivity;
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.PhUtils;

public final class ProjectSetupContinueListener implements View.OnClickListener {
    public final ProjectSetupActivity holder;

    public ProjectSetupContinueListener(ProjectSetupActivity holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        Uri fileUri = holder.getFileUri();
        // Without a file URI the click does nothing: no event is sent and no activity starts.
        if (fileUri != null) {
            PhUtils.sendAnalyticsEvent("setup_complete");
            Intent intent = new Intent(holder, EditorActivity.class);
            intent.putExtra("file_uri", fileUri);
            intent.putExtra("is_video", holder.isVideo());
            intent.putExtra("aspect_ratio_x", holder.getSelectedRatio().getX());
            intent.putExtra("aspect_ratio_y", holder.getSelectedRatio().getY());
            // This path always requests cropping.
            intent.putExtra("should_crop", true);
            if (holder.isVideo()) {
                Integer duration = holder.getSelectedDuration().getSeconds();
                // A null duration is sent as 0 seconds, and non-video projects get no duration
                // extra at all.
                intent.putExtra("video_duration_seconds", duration != null ? duration.intValue() : 0);
            }
            holder.startActivity(intent);
        }
    }
}
