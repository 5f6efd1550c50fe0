package app.validation;

import com.yandex.div.internal.parser.ValueValidator;

import org.xml.sax.Attributes;

import ub.j.AttributeType;

/**
 * Validator accepting non-negative {@link Long} values, with helpers for resolving attribute
 * ordinals and building strings.
 */
public final class AttributeOrdinalValidator implements ValueValidator<Long> {

    /** Selects the validation rule; every mode accepts non-negative values. */
    public final int mode;

    public AttributeOrdinalValidator(int mode) {
        this.mode = mode;
    }

    /** Returns the ordinal of the attribute type named by the local name at {@code index}. */
    public static int ordinalOf(Attributes attributes, int index) {
        // The result follows the declaration order of AttributeType, so reordering its constants
        // changes every returned ordinal.
        return AttributeType.fromString(attributes.getLocalName(index)).ordinal();
    }

    /**
     * Example: concatBuilder(5, "[", "]") holds "[5]". The builder is returned so callers can keep
     * appending.
     */
    public static StringBuilder concatBuilder(long value, String prefix, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    /**
     * Any mode accepts zero and above.
     */
    @Override
    public boolean isValid(Long value) {
        switch (mode) {
            case 0:
                return value >= 0L;
            default:
                return value >= 0L;
        }
    }
}
