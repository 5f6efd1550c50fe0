package dialogs;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.ui.MaskColorPickerDialog;

/**
 * Ends editing of the hex field in the mask colour picker when the keyboard's Done action is
 * pressed; other actions keep their default handling.
 */
public final class HexInputEditorActionListener implements TextView.OnEditorActionListener {
    public final MaskColorPickerDialog picker;

    public HexInputEditorActionListener(MaskColorPickerDialog picker) {
        this.picker = picker;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            picker.hexInput.clearFocus();
            return true;
        }
        return false;
    }
}
