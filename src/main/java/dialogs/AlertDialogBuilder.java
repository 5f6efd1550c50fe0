/*
 * Holds the dialog's settings in public fields and turns them into a platform AlertDialog. create
 * makes a padded TextView for the message and adds only the title and buttons that are set. show
 * calls create on first use, shows the dialog, and then attaches the click listeners. Later calls
 * to show reuse the stored dialog, so fields changed after the first create don't reach it.
 */
package dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

/**
 * A title, a message and up to two buttons. The button listeners are view click listeners, so a
 * button closes the dialog only when its listener calls dismiss().
 */
public class AlertDialogBuilder {
    public final Context context;
    public final int theme;
    public String title;
    public String message;
    public String positiveText;
    public View.OnClickListener positiveListener;
    public String negativeText;
    public View.OnClickListener negativeListener;
    public TextView messageView;
    public AlertDialog dialog;

    public AlertDialogBuilder(Context context, int theme) {
        this.context = context;
        this.theme = theme;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public AlertDialog create() {
        messageView = new TextView(context);
        // 24 dp in pixels, e.g. 72 px at density 3. The sides get all of it, the top half of it,
        // and the bottom none.
        int padding = Math.round(24 * context.getResources().getDisplayMetrics().density);
        messageView.setPadding(padding, padding / 2, padding, 0);
        messageView.setText(message);
        AlertDialog.Builder builder = new AlertDialog.Builder(context, theme).setView(messageView);
        if (title != null) {
            builder.setTitle(title);
        }
        if (positiveText != null) {
            // Buttons are added with no listener here; show puts the stored view listeners on
            // them.
            builder.setPositiveButton(positiveText, null);
        }
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, null);
        }
        dialog = builder.create();
        return dialog;
    }

    public void show() {
        if (dialog == null) {
            create();
        }
        dialog.show();
        // AlertDialog's getButton returns the buttons only once the dialog is shown, which is why
        // the listeners are set after show and not in create.
        if (positiveListener != null) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(positiveListener);
        }
        if (negativeListener != null) {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(negativeListener);
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
