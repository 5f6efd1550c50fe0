/*
 * Runnable that performs one of two deferred UI steps, chosen by an action code. The target field
 * is typed as KeyEvent.Callback because both FullscreenVideoActivity (an Activity) and
 * ContentLoadingProgressBar (a View) implement that interface.
 */
package app.callbacks2;

import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;

import androidx.core.widget.ContentLoadingProgressBar;

import com.applovin.impl.za_2;
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.FullscreenVideoActivity;

public final class DeferredUiTask implements Runnable {
    public final KeyEvent.Callback target;

    public final int action;

    /**
     * The constructor takes the target first and the action second, the reverse of the field
     * order.
     */
    public DeferredUiTask(KeyEvent.Callback callback, int i) {
        this.action = i;
        this.target = callback;
    }

    @Override
    public final void run() {
        Uri uri;
        int i = this.action;
        Object obj = target;
        switch (i) {
            case 0:
                FullscreenVideoActivity activity = (FullscreenVideoActivity) obj;
                int mode = FullscreenVideoActivity.DEFAULT_MODE;
                uri = activity.videoUri;
                // With no video URI nothing is queued, and the task ends silently.
                if (uri != null) {
                    activity.executor.execute(new za_2(3, activity, uri));
                    return;
                }
                return;
            default:
                // Every non-zero action treats the target as a progress bar, which must really be
                // a ContentLoadingProgressBar.
                View view = (ContentLoadingProgressBar) obj;
                int value = ContentLoadingProgressBar.d;
                System.currentTimeMillis();
                view.setVisibility(View.VISIBLE);
                return;
        }
    }
}
