/*
 * Enters freehand mask editing. It resets the edit state and the freehand overlay, re-renders the
 * mask preview if any regions exist, and then sets up the mask panel and applies the mask mode.
 */
package app.editor;

import android.view.View;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity;

import java.util.ArrayList;

public final class FreehandClickListener implements View.OnClickListener {
   public final EditorActivity activity;

   public FreehandClickListener(EditorActivity activity) {
      this.activity = activity;
   }

   public final void onClick(View view) {
      EditorActivity editor = this.activity;
      editor.resetEditState();
      editor.getMaskFreehandOverlay().reset();
      // The mode is set to FREEHAND only when none is set, so a handle mode chosen earlier is
      // kept.
      if (editor.currentMode == null) {
         editor.currentMode = EditorActivity.HandleMode.FREEHAND;
      }

      ArrayList regions = editor.maskRegions;
      if (!regions.isEmpty()) {
         editor.renderMaskPreview(false);
      }

      editor.setupMaskPanel();
      editor.applyMaskMode();
      editor.updateSaveVisibility();
   }
}
