/*
 * Defers applyRotation with a captured angle and preview flag. RotateAndZoomAction posts it to the
 * media view when that view has no size yet, so the rotation is tried again after layout.
 */
package app.editor;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity;

public final class ApplyRotationRunnable implements Runnable {
   public final EditorActivity activity;
   public final int rotation;
   public final boolean previewOnly;

   public ApplyRotationRunnable(EditorActivity activity, int rotation, boolean previewOnly) {
      this.activity = activity;
      this.rotation = rotation;
      this.previewOnly = previewOnly;
   }

   public final void run() {
      int[] switchTable = EditorActivity.SWITCH_TABLE;
      this.activity.applyRotation(this.rotation, this.previewOnly);
   }
}
