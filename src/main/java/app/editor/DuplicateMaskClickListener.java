/*
 * Duplicates the selected mask region as a new layer shifted by 28dp, selects the copy, and
 * refreshes the editor's panels, crop overlay and preview. Without a selected region the click
 * does nothing.
 */
package app.editor;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.R;
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity;

public final class DuplicateMaskClickListener implements View.OnClickListener {
   public final EditorActivity activity;

   public DuplicateMaskClickListener(EditorActivity activity) {
      this.activity = activity;
   }

   public final void onClick(View view) {
      EditorActivity editor = this.activity;
      EditorActivity.MaskRegion selected = editor.findSelectedLayer();
      if (selected != null) {
         RectF bounds = selected.bounds;
         // Multiplying by density converts 28dp to pixels; at density 3.0 the shift is 84px.
         float shift = editor.getResources().getDisplayMetrics().density * 28.0F;
         float hostWidth = (float)editor.getOverlayHost().getWidth();
         // A host that has not been laid out reports a size of 0; the floor of 1 keeps the edge
         // checks below from comparing against zero.
         if (hostWidth < 1.0F) {
            hostWidth = 1.0F;
         }

         float hostHeight = (float)editor.getOverlayHost().getHeight();
         if (hostHeight < 1.0F) {
            hostHeight = 1.0F;
         }

         // Offset the copy by 28dp, flipping direction where it would leave the host
         float dx = shift;
         float dy = shift;
         // Trace with a host 1000 wide, bounds.right 950 and shift 84: 950 + 84 > 1000, so dx
         // becomes -84; if bounds.left were 50, the later left check sets dx to -50 so the copy
         // stops at the left edge.
         if (bounds.right + shift > hostWidth) {
            dx = -shift;
         }

         if (bounds.bottom + shift > hostHeight) {
            dy = -shift;
         }

         // The left and top checks run last, so keeping the copy inside the origin edges wins when
         // a region is too large to fit after a shift in either direction.
         if (bounds.left + dx < 0.0F) {
            dx = -bounds.left;
         }

         if (bounds.top + dy < 0.0F) {
            dy = -bounds.top;
         }

         Matrix matrix = new Matrix();
         matrix.setTranslate(dx, dy);
         // The path is copied before it is transformed, so the original region's path does not
         // move.
         Path path = new Path(selected.path);
         path.transform(matrix);
         RectF copyBounds = new RectF(bounds);
         copyBounds.offset(dx, dy);
         int layerId = editor.getNextLayerId();
         // The copy gets the next layer id and the source's type, effect, intensity and color, but
         // always starts uninverted, so it never takes over the one inverted slot.
         editor.maskRegions.add(new EditorActivity.MaskRegion(layerId, path, copyBounds, selected.type, selected.effect, selected.intensity, selected.color, false));
         // The copy is selected before the refresh calls so the chips, tabs and crop overlay all
         // show the new layer.
         editor.selectedMaskId = layerId;
         editor.applySelectedRegion();
         editor.updateMaskChips();
         editor.updateEffectTabs();
         editor.updateCropOverlay(copyBounds);
         editor.renderMaskPreview(false);
         editor.updateSaveVisibility();
         editor.showHint(R.string.mask_duplicated, R.drawable.ic_mask_duplicated, R.color.primary, true);
      }
   }
}
