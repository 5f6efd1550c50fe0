/*
 * On the back-to-home button, logs an analytics event and then shows an interstitial ad. The ad is
 * given an ExportFinishCallback built on this export screen.
 */
package app.editor;

import android.view.View;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.ExportActivity;
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.PhUtils;

import java.util.concurrent.ExecutorService;

public final class ExportBackClickListener implements View.OnClickListener {
    public final ExportActivity activity;

    public ExportBackClickListener(ExportActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ExecutorService executorService = ExportActivity.executor;
        PhUtils.sendAnalyticsEvent("back_to_home_button");
        ExportActivity exportActivity = this.activity;
        PhUtils.showInterstitial(exportActivity, new ExportFinishCallback(exportActivity));
    }
}
