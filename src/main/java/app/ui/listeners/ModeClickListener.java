/*
 * One listener class serving two screens, chosen by mode. Mode 0 expects a
 * PhSecretSettingsActivity and starts StartLikeProActivity from it. Any other mode expects a
 * MediaSelectionActivity and selects the video media type. The mode and the activity type must
 * agree when the listener is built.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.MediaSelectionActivity;
import com.zipoapps.premium.base.startLikePro.StartLikeProActivity;
import com.zipoapps.teldeza.ui.settings.secret.PhSecretSettingsActivity;

public final class ModeClickListener implements View.OnClickListener {
    public final int mode;
    public final AppCompatActivity activity;

    public ModeClickListener(AppCompatActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                // This cast throws ClassCastException when mode 0 is paired with any other
                // activity.
                PhSecretSettingsActivity activity = (PhSecretSettingsActivity) this.activity;
                int secretFlag = PhSecretSettingsActivity.f;
                activity.startActivity(new Intent(activity, StartLikeProActivity.class));
                break;
            // Every non-zero mode lands here, not only 1.
            default:
                MediaSelectionActivity mediaActivity = (MediaSelectionActivity) this.activity;
                int mediaFlag = MediaSelectionActivity.flag;
                mediaActivity.selectMediaType(MediaSelectionActivity.MediaType.VIDEO);
        }
    }

}
