package app.validation;

import com.yandex.div.internal.parser.ValueValidator;

/**
 * Validator for {@link Long} values: mode 0 accepts zero and above, any other mode only values
 * strictly greater than zero.
 */
public final class ConcatPositiveValidator implements ValueValidator<Long> {

    /** 0 = non-negative acceptance, otherwise strict positive enforcement. */
    public final int mode;

    public ConcatPositiveValidator(int mode) {
        this.mode = mode;
    }

    /**
     * Example: concatBuilder("(", 2, "x", 3, ")") holds "(2x3)", and the builder stays open for
     * more appends.
     */
    public static StringBuilder concatBuilder(String prefix, int first, String separator, int second, String suffix) {
        return new StringBuilder(prefix).append(first).append(separator).append(second).append(suffix);
    }

    @Override
    public boolean isValid(Long value) {
        // Only mode 0 lets zero through, and any other mode requires at least 1.
        switch (mode) {
            case 0:
                return value >= 0L;
            default:
                return value > 0L;
        }
    }
}
