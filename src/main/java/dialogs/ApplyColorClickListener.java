/*
 * Click handler that pushes the color picker's current color into the editor it belongs to. It
 * refreshes the editor's mask color, effect tabs and save visibility, redraws the mask preview
 * when the color effect is in use, and dismisses the picker last.
 */
package dialogs;

import android.view.View;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity;
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.ui.MaskColorPickerDialog;

import callbacks.MaskColorListener;

public final class ApplyColorClickListener implements View.OnClickListener {
    public final MaskColorPickerDialog picker;

    public ApplyColorClickListener(MaskColorPickerDialog picker) {
        this.picker = picker;
    }

    @Override
    public final void onClick(View v) {
        MaskColorPickerDialog picker = this.picker;
        MaskColorListener holder = picker.callback;
        int applied = picker.color;
        // The picker's callback holds the editor it was opened from.
        EditorActivity editor = holder.callback;
        editor.maskColor = applied;
        editor.applyMaskColor();
        editor.updateEffectTabs();
        // The preview is rebuilt only when the color effect is active and at least one mask region
        // exists; otherwise it is left untouched.
        if (editor.activeMaskEffect == EditorActivity.MaskEffect.COLOR && !editor.maskRegions.isEmpty()) {
            editor.renderMaskPreview(false);
        }
        editor.updateSaveVisibility();
        picker.dismiss();
    }
}
