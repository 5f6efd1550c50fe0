/*
 * Defers a call to fitPreviewToContent, so the preview can be refitted once the runnable is posted
 * and run.
 */
package app.editor;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity;

public final class RefreshRunnable implements Runnable {
   public final EditorActivity activity;

   public RefreshRunnable(EditorActivity activity) {
      this.activity = activity;
   }

   public final void run() {
      int[] switchTable = EditorActivity.SWITCH_TABLE;
      this.activity.fitPreviewToContent();
   }
}
