/*
 * On click, gets the AppLovin SDK instance for the stored PhSecretSettingsActivity and shows its
 * mediation debugger.
 */
package settings.secret;

import android.view.View;

import com.applovin.sdk.AppLovinSdk;
import com.zipoapps.teldeza.ui.settings.secret.PhSecretSettingsActivity;

public final class ShowMediationDebuggerListener implements View.OnClickListener {
    public final PhSecretSettingsActivity activity;

    public ShowMediationDebuggerListener(PhSecretSettingsActivity phSecretSettingsActivity) {
        this.activity = phSecretSettingsActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        int i2 = PhSecretSettingsActivity.f;
        // The activity is passed as the Context that getInstance needs.
        AppLovinSdk.getInstance(this.activity).showMediationDebugger();
    }
}
