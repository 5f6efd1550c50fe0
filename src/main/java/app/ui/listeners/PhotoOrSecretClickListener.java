/*
 * Two-screen click handler chosen by mode. Mode 0 expects a PhSecretSettingsActivity and passes
 * it, with the label "PhSecretActivity", to b_2.a_2.a().J.c. Every other mode expects a
 * MediaSelectionActivity and selects the photo media type. A mismatched activity makes the cast
 * fail on click.
 */
package app.ui.listeners;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.MediaSelectionActivity;
import com.zipoapps.teldeza.b_2;
import com.zipoapps.teldeza.ui.settings.secret.PhSecretSettingsActivity;

public final class PhotoOrSecretClickListener implements View.OnClickListener {
    public final int mode;
    public final AppCompatActivity activity;

    public PhotoOrSecretClickListener(AppCompatActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                PhSecretSettingsActivity activity = (PhSecretSettingsActivity) this.activity;
                int secretFlag = PhSecretSettingsActivity.f;
                b_2.O.getClass();
                // The string label is passed along with the activity.
                b_2.a_2.a().J.c(activity, "PhSecretActivity");
                break;
            default:
                MediaSelectionActivity mediaActivity = (MediaSelectionActivity) this.activity;
                int mediaFlag = MediaSelectionActivity.flag;
                mediaActivity.selectMediaType(MediaSelectionActivity.MediaType.PHOTO);
        }
    }

}
