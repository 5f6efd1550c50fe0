/*
 * Pauses playback and then shows MoreOptionsDialog, built with the activity and a
 * FullscreenActivityRef that wraps it. Because of the pause, the video does not keep playing while
 * the dialog is open.
 */
package app.editor;

import android.view.View;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.FullscreenVideoActivity;

import dialogs.MoreOptionsDialog;

public final class MoreOptionsClickListener implements View.OnClickListener {
   public final FullscreenVideoActivity activity;

   public MoreOptionsClickListener(FullscreenVideoActivity activity) {
      this.activity = activity;
   }

   public final void onClick(View view) {
      int token = FullscreenVideoActivity.INIT_TOKEN;
      FullscreenVideoActivity host = this.activity;
      host.pausePlayback();
      (new MoreOptionsDialog(host, new FullscreenActivityRef(host))).show();
   }
}
