package app.validation;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.yandex.div.internal.parser.ValueValidator;

import version.info.UserAgentComponents;

import z6.Estimate;

/**
 * Validator whose rule depends on the mode, which also supplies the {@code minSdkVersion} string
 * and maps {@link Estimate} values to longs.
 */
public final class MinSdkValidator implements ValueValidator, UserAgentComponents.ContextProvider, ge.Transformer {

    /** 0 = value must be a double in [0, 1], otherwise a non-negative long. */
    public final int mode;

    public MinSdkValidator(int mode) {
        this.mode = mode;
    }

    @Override
    public String provide(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        // Without ApplicationInfo an empty string is returned instead of a version number.
        return applicationInfo != null ? String.valueOf(applicationInfo.minSdkVersion) : "";
    }

    /** Maps the unset marker value to zero. */
    @Override
    public Object apply(Object estimate) {
        long value = ((Estimate) estimate).value;
        // Only this exact value becomes 0. Long.MIN_VALUE and every other value pass unchanged, so
        // 5 stays 5.
        return value == -9223372036854775807L ? 0L : value;
    }

    /**
     * The mode decides the expected boxed type. Passing a Long in mode 0, or a Double in any other
     * mode, throws ClassCastException.
     */
    @Override
    public boolean isValid(Object value) {
        switch (mode) {
            case 0:
                {
                    double ratio = (Double) value;
                    return ratio >= 0.0D && ratio <= 1.0D;
                }
            default:
                return (Long) value >= 0L;
        }
    }
}
