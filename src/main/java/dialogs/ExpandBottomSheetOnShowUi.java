/*
 * Show handler for the mask color picker: it finds the design_bottom_sheet container, gives it a
 * transparent background with no tint, and opens the sheet fully expanded.
 */
package dialogs;

import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.R;
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.ui.MaskColorPickerDialog;

public final class ExpandBottomSheetOnShowUi implements DialogInterface.OnShowListener {
    public final MaskColorPickerDialog host;

    public ExpandBottomSheetOnShowUi(MaskColorPickerDialog host) {
        this.host = host;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        View sheet = host.findViewById(R.id.design_bottom_sheet);
        // A missing container ends the handler with nothing changed.
        if (sheet == null) return;
        sheet.setBackground(null);
        sheet.setBackgroundColor(Color.TRANSPARENT);
        sheet.setBackgroundTintList(null);
        BottomSheetBehavior behavior = BottomSheetBehavior.from(sheet);
        // With skipCollapsed set, a sheet being hidden after it was expanded goes straight to
        // hidden instead of stopping at the collapsed height.
        behavior.setSkipCollapsed(true);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }
}
