/*
 * Runs the export screen's WhatsApp share action on click, whichever view was clicked.
 */
package app.editor;

import android.view.View;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.ExportActivity;

import java.util.concurrent.ExecutorService;

public final class ExportShareWhatsappClickListener implements View.OnClickListener {
    public final ExportActivity activity;

    public ExportShareWhatsappClickListener(ExportActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ExecutorService executorService = ExportActivity.executor;
        // The share is dispatched through runAction with an enum value, the same path the TikTok
        // listener uses.
        this.activity.runAction(ExportActivity.ExportAction.SHARE_WHATSAPP);
    }
}
