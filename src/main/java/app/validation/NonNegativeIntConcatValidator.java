package app.validation;

import com.yandex.div.internal.parser.ValueValidator;

/** Validator accepting non-negative {@link Long} values, with a string building helper. */
public final class NonNegativeIntConcatValidator implements ValueValidator<Long> {

    /** Selects the validation rule; every mode accepts non-negative values. */
    public final int mode;

    public NonNegativeIntConcatValidator(int mode) {
        this.mode = mode;
    }

    /**
     * Example: concatBuilder(7, "n=", ";") holds "n=7;". The value is passed first but lands
     * between prefix and suffix.
     */
    public static StringBuilder concatBuilder(int value, String prefix, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    @Override
    public boolean isValid(Long value) {
        // Every mode accepts zero and above.
        switch (mode) {
            case 0:
                return value >= 0L;
            default:
                return value >= 0L;
        }
    }
}
