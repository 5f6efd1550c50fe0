/*
 * On click, reaches a shared instance through the static field O of b_2 and calls J.b on it with
 * the activity and the tag "PhSecretActivity".
 */
package settings.secret;

import android.view.View;

import com.zipoapps.teldeza.ui.settings.secret.PhSecretSettingsActivity;

import java.util.Objects;

public final class ShowHelperListener implements View.OnClickListener {
    public final PhSecretSettingsActivity activity;

    public ShowHelperListener(PhSecretSettingsActivity phSecretSettingsActivity) {
        this.activity = phSecretSettingsActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        int i2 = PhSecretSettingsActivity.f;
        com.zipoapps.teldeza.b_2.a_2 instance = com.zipoapps.teldeza.b_2.O;
        // Throws a NullPointerException if the static O is still unset, before a() is reached.
        Objects.requireNonNull(instance);
        com.zipoapps.teldeza.b_2.a_2.a().J.b(activity, "PhSecretActivity");
    }
}
