/*
 * Stateless dialog button listener that forwards the dialog and the button index to o90.b.
 */
package app.callbacks;

import android.content.DialogInterface;

import yads.o90;

public final class DialogDismissListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        o90.b(dialogInterface, i);
    }
}
