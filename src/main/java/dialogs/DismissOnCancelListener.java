/*
 * Cancel handler for a StringPickerDialog whose only effect is a null check of the picker's
 * callback; getClass throws NullPointerException if it is null.
 */
package dialogs;

import android.content.DialogInterface;

public final class DismissOnCancelListener implements DialogInterface.OnCancelListener {
    public final StringPickerDialog picker;

    public DismissOnCancelListener(StringPickerDialog picker) {
        this.picker = picker;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        picker.callback.getClass();
    }
}
