/*
 * Routes clicks by an action code to one of two unrelated targets. Code 0 asks a
 * CustomWatermarkActivity for gallery permission. Any other code closes an ExitDialog and finishes
 * the EditorActivity reached through its callback.
 */
package app.callbacks2;

import android.view.View;

import app.sheets.ExitDialog;
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.CustomWatermarkActivity;
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity;
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.PhUtils;

public final class ClickDispatcher implements View.OnClickListener {
    public final int action;
    public final Object target;

    /**
     * The target's real type must match the action, or the cast in onClick throws
     * ClassCastException at click time rather than here.
     */
    public ClickDispatcher(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        Object target = this.target;
        switch (i) {
            case 0:
                ((CustomWatermarkActivity) target).getGalleryPermissionRequester().request();
                return;
            default:
                // Every non-zero action lands here, not just 1.
                ExitDialog holder = (ExitDialog) target;
                holder.dismiss();
                EditorRef callback = holder.callback;
                EditorActivity app = callback.activity;
                // The interstitial skip is set before finish(), so it is already in place when the
                // activity starts closing.
                PhUtils.skipNextActivityInterstitial();
                app.finish();
                return;
        }
    }
}
