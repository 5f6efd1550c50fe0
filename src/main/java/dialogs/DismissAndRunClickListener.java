/*
 * Click handler that dismisses a SheetDialog and only afterwards runs the onDismiss action held by
 * the owner of the dialog's callback.
 */
package dialogs;

import android.view.View;

public final class DismissAndRunClickListener implements View.OnClickListener {
    public final SheetDialog dialog;

    public DismissAndRunClickListener(SheetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        dialog.callback.owner.onDismiss.invoke();
    }
}
