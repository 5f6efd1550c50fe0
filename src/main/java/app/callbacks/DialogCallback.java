/*
 * Dialog button listener that, on each click, passes the stored action, the dialog and the clicked
 * button index to o90.a.
 */
package app.callbacks;

import android.content.DialogInterface;

import io.NoArgFunction;

import yads.n90;
import yads.o90;

public final class DialogCallback implements DialogInterface.OnClickListener {
    public final NoArgFunction action;

    public DialogCallback(n90 action) {
        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        o90.a(this.action, dialogInterface, i);
    }
}
