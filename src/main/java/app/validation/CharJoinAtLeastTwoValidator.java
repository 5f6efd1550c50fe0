/*
 * Checks that a list holds two or more elements, and joins strings with a trailing char.
 */
package app.validation;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

public final class CharJoinAtLeastTwoValidator implements ListValidator {

    /**
     * The output order differs from the parameter order: first "a", second "b" and last 'c' give
     * "abc".
     */
    public static String concat(char last, String first, String second) {
        return new StringBuilder(first).append(second).append(last).toString();
    }

    @Override
    public boolean isValid(List value) {
        return value.size() >= 2;
    }
}
