/*
 * Stateless dialog button listener that hands the dialog and the button index to o90.a.
 */
package app.callbacks;

import android.content.DialogInterface;

import yads.o90;

public final class DialogCancelListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        o90.a(dialogInterface, i);
    }
}
