/*
 * Returns a value chosen by mode, and only the constructor used sets the mode. The activity
 * constructor selects mode 0, which reads a static value from the settings activity and returns
 * the unit instance. The activity passed in is not kept. The no-argument constructor selects mode
 * 1, which returns the default value.
 */
package app.settings;

import com.zipoapps.teldeza.ui.settings.PHSettingsActivity;

import sn.UnitValue;

import yr.Defaults;

public final class SettingsSupplier implements io.Action {

    /** 0 = created for the settings activity, 1 = returns the default value. */
    public final int mode;

    public SettingsSupplier(PHSettingsActivity activity) {
        this.mode = 0;
    }

    public SettingsSupplier() {
        this.mode = 1;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                {
                    int requestKey = PHSettingsActivity.d;
                    return UnitValue.INSTANCE;
                }
            default:
                return Defaults.VALUE;
        }
    }
}
