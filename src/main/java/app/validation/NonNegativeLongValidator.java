/*
 * Accepts a Long of zero or more; unboxing a null value throws NullPointerException.
 */
package app.validation;

import com.yandex.div.internal.parser.ValueValidator;

public final class NonNegativeLongValidator implements ValueValidator<Long> {

    @Override
    public final boolean isValid(Long value) {
        return value >= 0L;
    }
}
