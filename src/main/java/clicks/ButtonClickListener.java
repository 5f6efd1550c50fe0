package clicks;

import android.view.View;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.ImageActivity;

import dialogs.AlertDialogBuilder;

/** Kind 3: ImageActivity's save button opens the "Save as" picker. Kind 4: a dialog's button closes the dialog. */
public final class ButtonClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ButtonClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 3) {
            ((ImageActivity) target).launchSaveDialog();
        } else {
            ((AlertDialogBuilder) target).dismiss();
        }
    }
}
