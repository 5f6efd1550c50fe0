/*
 * Show handler for a ListSheetDialog that locates its design_bottom_sheet container, clears the
 * container's background to transparent, and passes STATE_EXPANDED to the container's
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

public final class ExpandListSheetOnShow implements DialogInterface.OnShowListener {
    public final ListSheetDialog host;

    public ExpandListSheetOnShow(ListSheetDialog host) {
        this.host = host;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        View sheet = host.findViewById(R.id.design_bottom_sheet);
        // A null result from findViewById means the container is absent, so the handler returns
        // and the sheet is left unchanged.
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
