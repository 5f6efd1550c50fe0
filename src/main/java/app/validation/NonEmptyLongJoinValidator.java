package app.validation;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

/** Requires a list to contain at least one element. */
public final class NonEmptyLongJoinValidator implements ListValidator {

    /**
     * Example: concat(42, "id", "!") gives "id42!".
     */
    public static String concat(long value, String prefix, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix).toString();
    }

    /**
     * Empty lists fail, and a null list throws.
     */
    @Override
    public boolean isValid(List value) {
        return value.size() >= 1;
    }
}
