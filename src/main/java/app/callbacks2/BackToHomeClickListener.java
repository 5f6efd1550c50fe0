/*
 * Handles the export screen's back-to-home button by logging an analytics event, then handing the
 * interstitial helper a MainScreenCallback built with the same activity.
 */
package app.callbacks2;

import android.view.View;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.ExportActivity;
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.PhUtils;

public final class BackToHomeClickListener implements View.OnClickListener {
    public final ExportActivity activity;

    public BackToHomeClickListener(ExportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        PhUtils.sendAnalyticsEvent("back_to_home_button");
        ExportActivity exportActivity = activity;
        PhUtils.showInterstitial(exportActivity, new MainScreenCallback(exportActivity));
    }
}
