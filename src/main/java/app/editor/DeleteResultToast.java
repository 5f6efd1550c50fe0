/*
 * Reports the result of a project delete on the UI thread. On success it shows the deleted toast
 * and finishes the activity. On failure it shows the failure toast and leaves the activity open.
 */
package app.editor;

import android.app.Activity;
import android.widget.Toast;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.R;
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.FullscreenVideoActivity;

public final class DeleteResultToast implements Runnable {
   public final boolean deleted;
   public final FullscreenVideoActivity activity;

   public DeleteResultToast(FullscreenVideoActivity activity, boolean deleted) {
      this.deleted = deleted;
      this.activity = activity;
   }

   public final void run() {
      int token = FullscreenVideoActivity.INIT_TOKEN;
      Activity host = this.activity;
      if (this.deleted) {
         Toast.makeText(host, R.string.toast_project_deleted, Toast.LENGTH_SHORT).show();
         host.finish();
      } else {
         Toast.makeText(host, R.string.toast_project_delete_failed, Toast.LENGTH_SHORT).show();
      }

   }
}
