package app.validation;

import com.yandex.div.internal.parser.ValueValidator;

import yads.Marker;

/**
 * Validator for {@link Long} values: mode 0 accepts zero and above, any other mode only values
 * strictly greater than zero.
 */
public final class PositiveLongValidator implements ValueValidator<Long>, Marker {

    /** 0 = treat zero as valid, otherwise only greater than zero is valid. */
    public final int mode;

    public PositiveLongValidator(int mode) {
        this.mode = mode;
    }

    @Override
    public boolean isValid(Long value) {
        // Only mode 0 accepts 0, and every other mode rejects it, negative modes included. Null
        // throws NullPointerException on unboxing.
        switch (mode) {
            case 0:
                return value >= 0L;
            default:
                return value > 0L;
        }
    }
}
