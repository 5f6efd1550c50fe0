package prompts;

import android.app.Activity;
import android.view.View;

import dialogs.AlertDialogBuilder;

/** "Yes" of the leave-without-saving dialog: closes the dialog and the screen. */
public final class DialogClickListener implements View.OnClickListener {
    public final Activity activity;
    public final AlertDialogBuilder builder;
    public final int kind;

    public DialogClickListener(Activity activity, AlertDialogBuilder builder, int kind) {
        this.activity = activity;
        this.builder = builder;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        builder.dismiss();
        activity.finish();
    }
}
