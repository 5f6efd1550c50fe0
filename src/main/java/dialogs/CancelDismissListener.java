/*
 * Cancel handler for a SheetDialog that does nothing but null-check the dialog's callback;
 * getClass throws NullPointerException when the callback is null.
 */
package dialogs;

import android.content.DialogInterface;

public final class CancelDismissListener implements DialogInterface.OnCancelListener {
    public final SheetDialog dialog;

    public CancelDismissListener(SheetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        dialog.callback.getClass();
    }
}
