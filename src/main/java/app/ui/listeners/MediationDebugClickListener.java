/*
 * Click handler that opens the AppLovin mediation debugger, using the stored settings activity as
 * the context for the SDK instance.
 */
package app.ui.listeners;

import android.view.View;

import com.applovin.sdk.AppLovinSdk;
import com.zipoapps.teldeza.ui.settings.secret.PhSecretSettingsActivity;

public final class MediationDebugClickListener implements View.OnClickListener {
    public final PhSecretSettingsActivity activity;

    public MediationDebugClickListener(PhSecretSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        PhSecretSettingsActivity activity = this.activity;
        int secretFlag = PhSecretSettingsActivity.f;
        // The activity serves as the Android context that getInstance needs.
        AppLovinSdk.getInstance(activity).showMediationDebugger();
    }

}
