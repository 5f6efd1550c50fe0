package listeners;

import android.app.Activity;
import android.view.View;

import dialogs.AlertDialogBuilder;

/**
 * "Yes" of the legacy screens' leave and stop-converting dialogs: closes the dialog and the screen;
 * a running conversion finishes in the background and its result is dropped.
 */
public final class ErrorDialogListener implements View.OnClickListener {
    public final Activity activity;
    public final AlertDialogBuilder builder;
    public final int kind;

    public ErrorDialogListener(Activity activity, AlertDialogBuilder builder, int kind) {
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
