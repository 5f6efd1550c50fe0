package handlers;

import android.view.View;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.SettingsActivity;

/** The settings screen's back button (kind 1): closes it the same way as Back, with its result. */
public final class BackButtonClickListener implements View.OnClickListener {
    public final SettingsActivity activity;
    public final int kind;

    public BackButtonClickListener(SettingsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 1:
                this.activity.finishWithResult();
                return;
            default:
                throw new IllegalArgumentException("Unknown kind " + this.kind);
        }
    }
}
