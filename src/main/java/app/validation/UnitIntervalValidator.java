package app.validation;

import com.yandex.div.internal.parser.ValueValidator;

/** Validator ensuring a floating point value lies within the inclusive range [0, 1]. */
public final class UnitIntervalValidator implements ValueValidator<Double>, q6.Filter.Predicate {

    @Override
    public boolean test(int i, int i2, int i3, int i4, int i5) {
        return false;
    }

    /**
     * Both ends are inclusive, so 0.0 and 1.0 pass. NaN fails both comparisons, and a null value
     * throws NullPointerException on unboxing.
     */
    @Override
    public boolean isValid(Double value) {
        double v = value;
        return v >= 0.0D && v <= 1.0D;
    }
}
