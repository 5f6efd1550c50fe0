/*
 * Runnable that, for kind 0, passes a jm_2 target to jm_2.d. For any other kind, it reports custom
 * watermark success on a CustomWatermarkActivity and closes it.
 */
package app.misc;

import android.widget.Toast;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.R;
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.CustomWatermarkActivity;
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.PhUtils;

import yads.jm_2;

public final class WatermarkTaskRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public WatermarkTaskRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                jm_2.d((jm_2) this.target);
                return;
            default:
                CustomWatermarkActivity customWatermarkActivity = (CustomWatermarkActivity) this.target;
                // Duration 1 is Toast.LENGTH_LONG. The toast uses the activity as context and is
                // shown before finish is called.
                Toast.makeText(customWatermarkActivity, R.string.custom_watermark_success, 1).show();
                // This is called before finish, so whatever PhUtils records is already in place
                // when the activity closes.
                PhUtils.skipNextActivityInterstitial();
                customWatermarkActivity.finish();
                return;
        }
    }
}
