/*
 * Looks up the splash progress bar only when invoked, so the activity's layout must already be set
 * by then, or findViewById returns null.
 */
package app.splash2;

import android.widget.ProgressBar;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.R;
import com.zipoapps.teldeza.ui.splash.PHSplashActivity;

public final class SplashProgressProvider implements io.NoArgFunction {
    public final PHSplashActivity activity;

    public SplashProgressProvider(PHSplashActivity activity) {
        this.activity = activity;
    }

    @Override // io.NoArgFunction
    public final Object invoke() {
        return (ProgressBar) this.activity.findViewById(R.id.ph_splash_progress);
    }
}
