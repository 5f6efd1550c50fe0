/*
 * Runs one of two actions on a stored target, chosen by mode. Mode 0 treats the target as a
 * settings fragment and reports a fixed result code. Any other mode treats the target as the
 * splash activity and returns its logo image view. The target's type must match the mode, because
 * each branch casts it and a mismatch throws ClassCastException.
 */
package app.settings;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zipoapps.teldeza.ui.settings.PHSettingsActivity;
import com.zipoapps.teldeza.ui.splash.PHSplashActivity;

import po.Property;

import sn.UnitValue;

public final class ResultOrLogoSupplier implements io.Action {
    public final int mode;
    public final Object target;

    public ResultOrLogoSupplier(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        int mode = this.mode;
        Object target = this.target;
        switch (mode) {
            case 0:
                {
                    // Publishes the result to both fragment managers and the hosting settings activity.
                    Fragment fragment = (com.zipoapps.teldeza.ui.settings.a_2) target;
                    Bundle result = new Bundle();
                    result.putInt("RESULT", 13627834);
                    // The same bundle goes to both the activity's fragment manager and the
                    // fragment's child fragment manager.
                    fragment.requireActivity().getSupportFragmentManager().V(result);
                    fragment.getChildFragmentManager().V(result);
                    FragmentActivity fragmentActivity = fragment.requireActivity();
                    Activity activity;
                    // The activity result is set only when the host is the settings activity;
                    // other hosts still get the bundle.
                    if (fragmentActivity instanceof PHSettingsActivity) {
                        activity = (PHSettingsActivity) fragmentActivity;
                    } else {
                        activity = null;
                    }
                    if (activity != null) {
                        activity.setResult(13627834);
                    }
                    return UnitValue.INSTANCE;
                }
            default:
                {
                    AppCompatActivity host = (PHSplashActivity) target;
                    Property<Object>[] delegates = PHSplashActivity.i;
                    // findViewById returns null if the current layout has no view with this id.
                    return (ImageView) host.findViewById(com.zalvivo.vertical.fullscreen.whatsapp.video.status.R.id.ph_splash_logo_image);
                }
        }
    }
}
