/*
 * Click handler that null-checks the SheetDialog's callback, throwing NullPointerException if it
 * is null, and then dismisses the dialog.
 */
package dialogs;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    public final SheetDialog dialog;

    public DismissClickListener(SheetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.callback.getClass();
        dialog.dismiss();
    }
}
