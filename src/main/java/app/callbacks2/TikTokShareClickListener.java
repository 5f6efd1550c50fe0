/*
 * Starts the TikTok share by passing ExportAction.SHARE_TIKTOK to
 * ExportActivity.performExportAction, the same entry point the other share listeners use.
 */
package app.callbacks2;

import android.view.View;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.ExportActivity;

public final class TikTokShareClickListener implements View.OnClickListener {
    public final ExportActivity activity;

    public TikTokShareClickListener(ExportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.performExportAction(ExportActivity.ExportAction.SHARE_TIKTOK);
    }
}
