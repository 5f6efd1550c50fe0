package app.validation;

import com.yandex.div.internal.parser.ValueValidator;

/** Validator enabling only values between 0 (inclusive) and 1 (inclusive). */
public final class FractionValidator implements ValueValidator<Double> {

    @Override
    public final boolean isValid(Double value) {
        // The bounds are inclusive: 0.0 and 1.0 pass, while NaN and 1.0000001 fail.
        double fraction = value;
        return fraction >= 0.0D && fraction <= 1.0D;
    }
}
