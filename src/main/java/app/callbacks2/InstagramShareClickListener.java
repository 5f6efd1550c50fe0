/*
 * Starts the Instagram share by passing ExportAction.SHARE_INSTAGRAM to
 * ExportActivity.performExportAction, the same entry point the TikTok and WhatsApp listeners use.
 */
package app.callbacks2;

import android.view.View;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.ExportActivity;

public final class InstagramShareClickListener implements View.OnClickListener {
    public final ExportActivity activity;

    public InstagramShareClickListener(ExportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.performExportAction(ExportActivity.ExportAction.SHARE_INSTAGRAM);
    }
}
