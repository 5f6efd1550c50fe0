/*
 * Reports a project deletion result with a short toast. On success it also finishes the activity;
 * on failure the activity stays open.
 */
package app.callbacks2;

import android.app.Activity;
import android.widget.Toast;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.R;
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.FullscreenVideoActivity;

public final class ProjectDeleteResultRunnable implements Runnable {

    public final boolean success;
    public final FullscreenVideoActivity activity;

    public ProjectDeleteResultRunnable(FullscreenVideoActivity activity, boolean success) {
        this.success = success;
        this.activity = activity;
    }

    @Override
    public final void run() {
        final Activity fs = activity;
        if (success) {
            Toast.makeText(fs, R.string.toast_project_deleted, Toast.LENGTH_SHORT).show();
            // The toast is shown before finish(). Toasts are displayed by the system, so the toast
            // still appears after the activity closes.
            fs.finish();
        } else {
            Toast.makeText(fs, R.string.toast_project_delete_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
