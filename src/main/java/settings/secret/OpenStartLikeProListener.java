/*
 * On click, starts StartLikeProActivity with an explicit Intent. The stored
 * PhSecretSettingsActivity is both the Intent's context and the activity that launches it.
 */
package settings.secret;

import android.content.Intent;
import android.view.View;

import com.zipoapps.premium.base.startLikePro.StartLikeProActivity;
import com.zipoapps.teldeza.ui.settings.secret.PhSecretSettingsActivity;

public final class OpenStartLikeProListener implements View.OnClickListener {
    public final PhSecretSettingsActivity activity;

    public OpenStartLikeProListener(PhSecretSettingsActivity phSecretSettingsActivity) {
        this.activity = phSecretSettingsActivity;
    }


    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        int i2 = PhSecretSettingsActivity.f;
        PhSecretSettingsActivity phSecretSettingsActivity = this.activity;
        // Starting from an Activity context keeps the new screen in the current task, with no
        // FLAG_ACTIVITY_NEW_TASK needed.
        phSecretSettingsActivity.startActivity(new Intent(activity, StartLikeProActivity.class));
    }
}
