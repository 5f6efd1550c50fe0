/*
 * Serves two click targets chosen by variant. With 0, owner is cast to EditorActivity and
 * setZoomPercent is called with 100. With any other value, owner is cast to SettingsOptionSheet
 * and the sheet is dismissed.
 */
package app.callbacks2;

import android.view.View;

import app.sheets.SettingsOptionSheet;
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity;

public final class ToolbarClickListener implements View.OnClickListener {
    public final int variant;
    public final Object owner;

    public ToolbarClickListener(Object owner, int variant) {
        this.variant = variant;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        switch (variant) {
            case 0:
                EditorActivity.setZoomPercent(100, (EditorActivity) owner);
                break;
            default:
                SettingsOptionSheet sheet = (SettingsOptionSheet) owner;
                // getClass throws NullPointerException when the sheet has no listener, so dismiss
                // is reached only when one is set.
                sheet.getListener().getClass();
                sheet.dismiss();
                break;
        }
    }
}
