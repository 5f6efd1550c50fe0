/*
 * Switches the editor's mask panel on tap. When the panel changes, the control updates always run
 * in the same order: panel buttons, mask controls, a mask re-render if any masks exist, then a
 * controls refresh. The COLOR panel also opens a ColorPickerDialog seeded with the current
 * maskColor on every tap, even when it is already selected.
 */
package app.callbacks2;

import android.view.View;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity;
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.ui.ColorPickerDialog;

import java.util.ArrayList;

public final class EditorModeClickListener implements View.OnClickListener {
    public final EditorActivity editor;
    public final EditorActivity.EditorPanel mode;

    public EditorModeClickListener(EditorActivity editor, EditorActivity.EditorPanel mode) {
        this.editor = editor;
        this.mode = mode;
    }

    @Override
    public final void onClick(View v) {
        EditorActivity editor = this.editor;
        // The mask list is read here only to skip renderMasks when it is empty.
        ArrayList<EditorActivity.EditorItem> items = editor.masks;
        // COLOR differs from the other panels: the picker opens even if COLOR was already
        // selected.
        if (mode == EditorActivity.EditorPanel.COLOR) {
            if (editor.selectedPanel != EditorActivity.EditorPanel.COLOR) {
                editor.selectedPanel = EditorActivity.EditorPanel.COLOR;
                editor.updatePanelButtons();
                editor.updateMaskControls();
                if (!items.isEmpty()) editor.renderMasks(false);
                editor.refreshControls();
            }
            // The dialog is given the editor, its current maskColor and an EditorRef built around
            // the editor.
            ColorPickerDialog dialog = new ColorPickerDialog(editor, editor.maskColor,
                    new EditorRef(editor));
            dialog.show();
        } else if (editor.selectedPanel != mode) {
            editor.selectedPanel = mode;
            editor.updatePanelButtons();
            editor.updateMaskControls();
            if (!items.isEmpty()) editor.renderMasks(false);
            editor.refreshControls();
        }
    }
}
