/*
 * Defers applyDeleteState with a captured boolean, so the state change runs later on whichever
 * thread the runnable is posted to.
 */
package app.editor;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.FullscreenVideoActivity;

public final class DeleteRunnable implements Runnable {
   public final FullscreenVideoActivity activity;
   public final boolean state;

   public DeleteRunnable(FullscreenVideoActivity activity, boolean state) {
      this.activity = activity;
      this.state = state;
   }

   public final void run() {
      int token = FullscreenVideoActivity.INIT_TOKEN;
      this.activity.applyDeleteState(this.state);
   }
}
