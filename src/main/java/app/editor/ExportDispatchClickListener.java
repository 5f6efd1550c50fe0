/*
 * Click listener whose integer kind picks the action. Kind 0 casts the target to the export screen
 * and runs its TikTok share action. Any other kind casts the target to an action delegate and
 * calls perform.
 */
package app.editor;

import android.view.View;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.ExportActivity;

import textinput.ActionDelegate;

import java.util.concurrent.ExecutorService;

public final class ExportDispatchClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ExportDispatchClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ExportActivity exportActivity = (ExportActivity) this.target;
                ExecutorService executorService = ExportActivity.executor;
                exportActivity.runAction(ExportActivity.ExportAction.SHARE_TIKTOK);
                return;
            default:
                ((ActionDelegate) this.target).perform();
                return;
        }
    }
}
