/*
 * Accepts a Double from 0 to 1 with both ends included; NaN fails both comparisons and is
 * rejected.
 */
package app.validation;

import com.yandex.div.internal.parser.ValueValidator;

public final class RatioValidator implements ValueValidator<Double> {

    @Override
    public final boolean isValid(Double value) {
        double ratio = value;
        return ratio >= 0.0D && ratio <= 1.0D;
    }
}
