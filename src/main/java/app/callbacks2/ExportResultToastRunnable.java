/*
 * Shows the result of a save as a short toast: the video or photo success text, chosen by
 * activity.isVideo, or a failure text. Toasts need a thread with a Looper, so it is wrapped in a
 * Runnable that can be posted to the main thread.
 */
package app.callbacks2;

import android.widget.Toast;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.R;
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.FullscreenVideoActivity;

public final class ExportResultToastRunnable implements Runnable {
    public final boolean success;
    public final FullscreenVideoActivity activity;

    public ExportResultToastRunnable(FullscreenVideoActivity activity, boolean success) {
        this.success = success;
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (success) {
            Toast.makeText(activity, activity.isVideo ? R.string.export_video_saved : R.string.export_photo_saved, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, R.string.toast_save_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
