/*
 * Defers a call to renderMaskPreview with a captured boolean, so the call can be posted to a queue
 * and run later on that queue's thread.
 */
package app.editor;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity;

public final class ApplyFlagRunnable implements Runnable {
   public final EditorActivity activity;
   public final boolean flag;

   public ApplyFlagRunnable(EditorActivity activity, boolean flag) {
      this.activity = activity;
      this.flag = flag;
   }

   public final void run() {
      this.activity.renderMaskPreview(this.flag);
   }
}
