/*
 * Steps the edit history forward on click, unless history is being skipped. An open tool is closed
 * and its panel cleared first, even when there turns out to be nothing to redo. A null redo leaves
 * the state and the buttons unchanged.
 */
package app.editor;

import android.view.View;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity;

public final class EditorRedoClickListener implements View.OnClickListener {
    public final EditorActivity activity;

    public EditorRedoClickListener(EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        EditorActivity editorActivity = this.activity;
        if (editorActivity.skipHistory) {
            return;
        }
        if (editorActivity.activeTool != null) {
            editorActivity.applyModeTransition(false);
            editorActivity.currentPanel = null;
            editorActivity.updateTabColors();
        }
        EditorActivity.EditorSnapshot redo = editorActivity.editHistory.redo();
        if (redo != null) {
            editorActivity.restoreState(redo);
            editorActivity.updateUndoRedoButtons();
        }
    }
}
