/*
 * Applies a rotation angle and the current zoom to the media content view. The view turns about
 * its centre and is scaled by the user zoom times computeCoverScale for that angle. The CROP tool
 * uses cropIntensity and the crop centre; every other tool uses zoomPercent and the zoom centre.
 * If the view has no size yet, ApplyRotationRunnable is posted to retry. UnitValue.INSTANCE is
 * returned on both paths.
 */
package app.editor;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity;

import common.UnitValue;
import io.Action;
import ranges.IntClamper;

public final class RotateAndZoomAction implements Action {
   public final EditorActivity activity;
   public final int rotation;
   public final boolean previewOnly;

   public RotateAndZoomAction(EditorActivity activity, int rotation, boolean previewOnly) {
      this.activity = activity;
      this.rotation = rotation;
      this.previewOnly = previewOnly;
   }

   public final Object invoke() {
      int[] switchTable = EditorActivity.SWITCH_TABLE;
      EditorActivity editor = this.activity;
      float width = (float)editor.getMediaContent().getWidth();
      float height = (float)editor.getMediaContent().getHeight();
      int angle = this.rotation;
      boolean preview = this.previewOnly;
      // The size is checked before the pivots are set, because a zero size would put the pivot at
      // 0,0.
      if (!(width <= 0.0F) && !(height <= 0.0F)) {
         editor.getMediaContent().setPivotX(width / 2.0F);
         editor.getMediaContent().setPivotY(height / 2.0F);
         editor.getMediaContent().setRotation((float)angle);
         float coverScale = editor.computeCoverScale(angle);
         float scale;
         if (editor.activeTool == EditorActivity.EditMode.CROP) {
            scale = (float)editor.cropIntensity;
         } else {
            scale = (float)editor.zoomPercent;
         }

         // Trace: zoomPercent 150 with a cover scale of 1.2 gives 150 / 100 * 1.2 = 1.8.
         scale = scale / 100.0F * coverScale;
         editor.getMediaContent().setScaleX(scale);
         editor.getMediaContent().setScaleY(scale);
         // At a scale of about 1 or less there is no extra area to pan, and preview mode always
         // stays centred, so the translations reset to 0; the 1.001 threshold absorbs float
         // rounding.
         if (scale <= 1.001F || preview) {
            editor.getMediaContent().setTranslationX(0.0F);
            editor.getMediaContent().setTranslationY(0.0F);
         } else {
            // Pan within the area gained by zooming beyond the cover scale
            float excess = scale - 1.0F;
            float maxShiftX = width * excess / 2.0F;
            float maxShiftY = height * excess / 2.0F;
            float centerX = IntClamper.clamp(editor.activeTool == EditorActivity.EditMode.CROP ? editor.cropCenterX : editor.zoomCenterX, 0.0F, 1.0F);
            float centerY = IntClamper.clamp(editor.activeTool == EditorActivity.EditMode.CROP ? editor.cropCenterY : editor.zoomCenterY, 0.0F, 1.0F);
            // A centre of 0.5 gives no shift, and 0 or 1 gives the full shift. Trace with width
            // 1000 and scale 1.8: maxShiftX = 1000 * 0.8 / 2 = 400, and a centreX of 0.25 gives
            // (0.5 - 0.25) * 2 * 400 = 200px.
            editor.getMediaContent().setTranslationX((0.5F - centerX) * 2.0F * maxShiftX);
            editor.getMediaContent().setTranslationY((0.5F - centerY) * 2.0F * maxShiftY);
         }

         if (preview) {
            // Only preview mode lays out the rotate preview after the transform is set.
            editor.layoutRotatePreview();
         }

         return UnitValue.INSTANCE;
      }

      // The view is not laid out yet: retry once it is
      editor.getMediaContent().post(new ApplyRotationRunnable(editor, angle, preview));
      return UnitValue.INSTANCE;
   }
}
