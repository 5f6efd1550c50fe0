/*
 * Shows the outcome of a save on the UI thread. On success, the activity's isVideo flag picks
 * either the video-saved or the photo-saved message. On failure, the generic save-failed message
 * is shown. Every toast is short and the activity stays open.
 */
package app.editor;

import android.widget.Toast;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.R;
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.FullscreenVideoActivity;

public final class ExportResultToast implements Runnable {
   public final boolean success;
   public final FullscreenVideoActivity activity;

   public ExportResultToast(FullscreenVideoActivity activity, boolean success) {
      this.success = success;
      this.activity = activity;
   }

   public final void run() {
      if (this.success) {
         FullscreenVideoActivity host = this.activity;
         int message;
         // isVideo is read when the runnable runs, not when it is built.
         if (host.isVideo) {
            message = R.string.export_video_saved;
         } else {
            message = R.string.export_photo_saved;
         }

         Toast.makeText(host, message, Toast.LENGTH_SHORT).show();
      } else {
         int token = FullscreenVideoActivity.INIT_TOKEN;
         Toast.makeText(this.activity, R.string.toast_save_failed, Toast.LENGTH_SHORT).show();
      }

   }
}
