package app.validation;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

/** Requires a list to have at least one entry; releasing holds nothing to free. */
public final class NonEmptyListReleasableValidator implements ListValidator, p5.ResourcePool.Releasable {

    /**
     * Nothing is held, so release may be called any number of times.
     */
    @Override
    public void release() {
    }

    @Override
    public boolean isValid(List value) {
        // One element is enough, and empty lists fail.
        return value.size() >= 1;
    }
}
