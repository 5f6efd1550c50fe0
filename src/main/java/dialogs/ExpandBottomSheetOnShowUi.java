package dialogs;

import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.R;
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.ui.MaskColorPickerDialog;

import java.util.WeakHashMap;

import v3.ViewCompatHelper;
import v3.ViewCompatState;

/**
 * Same sheet setup as the other shown-listeners, applied to MaskColorPickerDialog.
 */
public final class ExpandBottomSheetOnShowUi implements DialogInterface.OnShowListener {
    public final MaskColorPickerDialog host;

    public ExpandBottomSheetOnShowUi(MaskColorPickerDialog host) {
        this.host = host;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        View sheet = host.findViewById(R.id.design_bottom_sheet);
        // No sheet container means background and behavior are left as they were.
        if (sheet == null) return;
        sheet.setBackground(null);
        sheet.setBackgroundColor(Color.TRANSPARENT);
        WeakHashMap<View, ViewCompatState> viewStates = ViewCompatHelper.viewStates;
        ViewCompatHelper.BackgroundApi.resetBackground(sheet, null);
        // Throws IllegalArgumentException if the sheet has no BottomSheetBehavior in its
        // CoordinatorLayout params.
        BottomSheetBehavior behavior = BottomSheetBehavior.from(sheet);
        behavior.K = true;
        behavior.J(BottomSheetBehavior.STATE_EXPANDED);
    }
}
