package app.validation;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

/** Requires a list to contain at least two elements. */
public final class AtLeastTwoListValidator implements ListValidator {

    /**
     * Empty and single-element lists fail, while exactly two elements pass.
     */
    @Override
    public final boolean isValid(List value) {
        return value.size() >= 2;
    }
}
