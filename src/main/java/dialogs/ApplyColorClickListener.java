package dialogs;

import android.view.View;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity;
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.ui.MaskColorPickerDialog;

import i1.CallbackHolder;

public final class ApplyColorClickListener implements View.OnClickListener {
    public final MaskColorPickerDialog picker;

    public ApplyColorClickListener(MaskColorPickerDialog picker) {
        this.picker = picker;
    }

    @Override
    public final void onClick(View v) {
        MaskColorPickerDialog picker = this.picker;
        CallbackHolder holder = picker.callback;
        int applied = picker.color;
        // Cast fails with ClassCastException unless the picker's callback holder wraps an
        // EditorActivity.
        EditorActivity editor = (EditorActivity) holder.callback;
        // maskColor is assigned before the apply, refresh and rebuild calls below run.
        editor.maskColor = applied;
        editor.applyMaskColor();
        editor.refreshMask();
        if (editor.editMode == EditorActivity.EditMode.COLOR && !editor.maskItems.isEmpty()) {
            editor.rebuildMask(false);
        }
        editor.refreshControls();
        // The picker closes only after the editor has been updated.
        picker.dismiss();
    }
}
