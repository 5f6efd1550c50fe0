/*
 * Chooses and creates a new splash handler, bound to the activity, each time it is invoked, based
 * on the device maker and API level.
 */
package app.splash2;

import android.os.Build;

import com.zipoapps.teldeza.ui.splash.PHSplashActivity;

public final class SplashStrategyFactory implements io.NoArgFunction {
    public final PHSplashActivity activity;

    public SplashStrategyFactory(PHSplashActivity activity) {
        this.activity = activity;
    }

    @Override // io.NoArgFunction
    public final Object invoke() {
        reflection.PropertyReference<Object>[] properties = PHSplashActivity.i;
        boolean isApi31 = Build.VERSION.SDK_INT == 31;
        boolean isApi32 = true;
        if (Build.VERSION.SDK_INT != 32) {
            isApi32 = false;
        }
        // equalsIgnoreCase returns false for a null manufacturer. Because this check runs first,
        // matching devices get Decoder on every API level, including 33 and above.
        boolean equalsIgnoreCase = "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
        if (equalsIgnoreCase) {
            return new Decoder(this.activity);
        }
        // Example: a non-matching device on API 34 stops here, while one on API 30 falls past both
        // checks to DefaultSplashHandler.
        if (Build.VERSION.SDK_INT >= 33) {
            return new ModernSplashHandler(this.activity);
        }
        // API 31 and 32 share the handler used on Xiaomi devices
        if (isApi31 || isApi32) {
            return new Decoder(this.activity);
        }
        return new DefaultSplashHandler(this.activity);
    }
}
