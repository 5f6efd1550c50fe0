package listeners;

import android.view.View;

import dialogs.AlertDialogBuilder;

/** A dialog button that only closes the dialog (the same for every kind). */
public final class DialogCancelListener implements View.OnClickListener {
    public final AlertDialogBuilder builder;
    public final int kind;

    public DialogCancelListener(AlertDialogBuilder builder, int kind) {
        this.builder = builder;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        builder.dismiss();
    }
}
