/*
 * Show handler for a StringPickerDialog that finds its design_bottom_sheet container, strips the
 * container's background so it draws transparent, and passes STATE_EXPANDED to the container's
 * BottomSheetBehavior.
 */
package dialogs;

import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.R;

import java.util.WeakHashMap;

import v3.ViewCompatHelper;
import v3.ViewCompatState;

public final class ExpandStringPickerOnShow implements DialogInterface.OnShowListener {
    public final StringPickerDialog host;

    public ExpandStringPickerOnShow(StringPickerDialog host) {
        this.host = host;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        View sheet = host.findViewById(R.id.design_bottom_sheet);
        // When the picker has no such container, findViewById returns null and the handler exits
        // leaving the sheet as it was.
        if (sheet == null) return;
        sheet.setBackground(null);
        sheet.setBackgroundColor(Color.TRANSPARENT);
        WeakHashMap<View, ViewCompatState> viewStates = ViewCompatHelper.viewStates;
        ViewCompatHelper.BackgroundApi.resetBackground(sheet, null);
        // BottomSheetBehavior.from throws IllegalArgumentException unless the view's layout params
        // carry a BottomSheetBehavior.
        BottomSheetBehavior behavior = BottomSheetBehavior.from(sheet);
        behavior.K = true;
        behavior.J(BottomSheetBehavior.STATE_EXPANDED);
    }
}
