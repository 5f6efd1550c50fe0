/*
 * On click, opens the Google Mobile Ads ad inspector from the stored PhSecretSettingsActivity,
 * passing a newly created r8_2 as the closed listener.
 */
package settings.secret;

import android.view.View;

import com.applovin.impl.r8_2;
import com.google.android.gms.ads.MobileAds;
import com.zipoapps.teldeza.ui.settings.secret.PhSecretSettingsActivity;

public final class OpenAdInspectorListener implements View.OnClickListener {
    public final PhSecretSettingsActivity activity;

    public OpenAdInspectorListener(PhSecretSettingsActivity phSecretSettingsActivity) {
        this.activity = phSecretSettingsActivity;
    }


    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        int i2 = PhSecretSettingsActivity.f;
        r8_2 onAdInspectorClosedListener = new r8_2();
        // The activity is the Context the inspector is opened from. Each click creates its own
        // listener instance.
        MobileAds.openAdInspector(activity, onAdInspectorClosedListener);
    }
}
