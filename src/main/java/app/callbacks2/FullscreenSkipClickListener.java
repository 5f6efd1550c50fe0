/*
 * Closes the fullscreen player after asking PhUtils to skip the next activity interstitial.
 */
package app.callbacks2;

import android.view.View;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.FullscreenVideoActivity;
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.PhUtils;

/** Marks the interstitial to be skipped once and finishes the player. */
public final class FullscreenSkipClickListener implements View.OnClickListener {
    public final FullscreenVideoActivity activity;

    public FullscreenSkipClickListener(FullscreenVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Called before finish, so the skip flag is already set when the activity closes.
        PhUtils.skipNextActivityInterstitial();
        activity.finish();
    }
}
