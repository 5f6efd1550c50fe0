/*
 * A click listener whose kind picks the action. Kind 1 opens the premium offering from this
 * settings activity, passing "settings_upgrade".
 */
package handlers;

import android.view.View;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.SettingsActivity;
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.PhUtils;

/** The settings screen's ads button (kind 1): opens the premium offering. */
public final class AdsButtonClickListener implements View.OnClickListener {
    public final SettingsActivity activity;
    public final int kind;

    public AdsButtonClickListener(SettingsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 1:
                PhUtils.showPremiumOffering(this.activity, "settings_upgrade");
                return;
            default:
                // The kind is checked only on click, so an unknown kind passes the constructor and
                // throws on every press.
                throw new IllegalArgumentException("Unknown kind " + this.kind);
        }
    }
}
