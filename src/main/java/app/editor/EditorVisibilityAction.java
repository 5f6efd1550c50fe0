/*
 * Restores the editor's view visibility after a frame copy by applying three flags. The mask
 * effect preview follows showTools. The crop overlay row and the freehand outline follow their own
 * flags, but only while the mask tool is open.
 */
package app.editor;

import android.view.View;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class EditorVisibilityAction implements Function0 {
    public final EditorActivity activity;
    public final boolean showTools;
    public final boolean showOverlay;
    public final boolean showPreview;

    public EditorVisibilityAction(EditorActivity activity, boolean showTools, boolean showOverlay, boolean showPreview) {
        this.activity = activity;
        this.showTools = showTools;
        this.showOverlay = showOverlay;
        this.showPreview = showPreview;
    }

    @Override
    public final Object invoke() {
        EditorActivity editorActivity = this.activity;
        // 0 is View.VISIBLE and 8 is View.GONE.
        editorActivity.getMaskEffectPreview().setVisibility(this.showTools ? 0 : 8);
        // The mask tool's row and outline come back only while that tool is still open.
        boolean maskToolOpen = editorActivity.activeTool == EditorActivity.EditMode.MASK;
        View view = editorActivity.cropOverlayRow;
        if (view != null) {
            view.setVisibility(this.showOverlay && maskToolOpen ? 0 : 8);
        }
        // The outline is only ever shown here, never hidden, so a false flag leaves its current
        // visibility alone.
        if (this.showPreview && maskToolOpen) {
            editorActivity.getMaskFreehandOverlay().setVisibility(View.VISIBLE);
        }
        return Unit.INSTANCE;
    }
}
