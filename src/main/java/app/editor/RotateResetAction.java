/*
 * Rotates the media content to the given angle at exactly its cover scale with no pan, which
 * clears any user zoom and pan offset. It returns UnitValue.INSTANCE.
 */
package app.editor;

import android.view.View;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity;

import common.UnitValue;
import io.Action;

public final class RotateResetAction implements Action {
   public final EditorActivity activity;
   public final int rotation;
   public final boolean previewOnly;

   public RotateResetAction(EditorActivity activity, int rotation, boolean previewOnly) {
      this.activity = activity;
      this.rotation = rotation;
      this.previewOnly = previewOnly;
   }

   public final Object invoke() {
      int[] switchTable = EditorActivity.SWITCH_TABLE;
      EditorActivity editor = this.activity;
      int width = editor.getMediaContent().getWidth();
      int height = editor.getMediaContent().getHeight();
      // The pivots are centred only when the view has a size; otherwise the existing pivot stays,
      // but rotation, scale and translation are still applied and nothing is posted to retry,
      // unlike RotateAndZoomAction.
      if (width > 0 && height > 0) {
         editor.getMediaContent().setPivotX((float)width / 2.0F);
         editor.getMediaContent().setPivotY((float)height / 2.0F);
      }

      View content = editor.getMediaContent();
      int angle = this.rotation;
      content.setRotation((float)angle);
      float scale = editor.computeCoverScale(angle);
      editor.getMediaContent().setScaleX(scale);
      editor.getMediaContent().setScaleY(scale);
      editor.getMediaContent().setTranslationX(0.0F);
      editor.getMediaContent().setTranslationY(0.0F);
      // Only preview mode lays out the rotate preview after the reset.
      if (this.previewOnly) {
         editor.layoutRotatePreview();
      }

      return UnitValue.INSTANCE;
   }
}
