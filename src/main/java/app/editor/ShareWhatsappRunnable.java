/*
 * Calls shareToWhatsapp with the captured file and MIME type. It then clears the SHARE_WHATSAPP
 * busy state whatever the result, and shows a long share-failed toast when the call returns false.
 * Because the busy state is cleared even on failure, the share action is available again.
 */
package app.editor;

import android.widget.Toast;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.R;
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.ExportActivity;

import java.io.File;
import java.util.concurrent.ExecutorService;

public final class ShareWhatsappRunnable implements Runnable {
   public final ExportActivity activity;
   public final File file;
   public final String mimeType;

   public ShareWhatsappRunnable(ExportActivity activity, File file, String mimeType) {
      this.activity = activity;
      this.file = file;
      this.mimeType = mimeType;
   }

   public final void run() {
      ExecutorService executor = ExportActivity.EXECUTOR;
      ExportActivity host = this.activity;
      boolean shared = host.shareToWhatsapp(this.file, this.mimeType);
      host.setActionBusy(ExportActivity.ExportAction.SHARE_WHATSAPP, false);
      if (!shared) {
         Toast.makeText(host, R.string.toast_share_failed, Toast.LENGTH_LONG).show();
      }

   }
}
