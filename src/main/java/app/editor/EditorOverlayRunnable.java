/*
 * Rescales the mask regions to the overlay host's current size and re-renders the mask preview.
 * With maskOnly set, it acts only in mask mode and also refits the crop overlay to the selected
 * layer. Otherwise it acts only when no tool is active.
 */
package app.editor;

import android.view.View;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity;

public final class EditorOverlayRunnable implements Runnable {
    public final EditorActivity activity;
    public final boolean maskOnly;

    public EditorOverlayRunnable(EditorActivity activity, boolean maskOnly) {
        this.activity = activity;
        this.maskOnly = maskOnly;
    }

    @Override
    public final void run() {
        EditorActivity editorActivity = this.activity;
        // Nothing happens when there are no masks.
        if (editorActivity.maskRegions.isEmpty() || (this.maskOnly ? editorActivity.activeTool != EditorActivity.EditMode.MASK : editorActivity.activeTool != null)) {
            return;
        }
        editorActivity.rescaleMasks(editorActivity.getOverlayHost().getWidth(), editorActivity.getOverlayHost().getHeight());
        editorActivity.renderMaskPreview(true);
        View view = editorActivity.cropOverlayRow;
        // Visibility 0 is View.VISIBLE, so a hidden crop row is not refitted.
        if (this.maskOnly && view != null && view.getVisibility() == 0) {
            EditorActivity.MaskRegion findSelectedLayer = editorActivity.findSelectedLayer();
            if (findSelectedLayer != null) {
                editorActivity.updateCropOverlay(findSelectedLayer.bounds);
            }
        }
    }
}
