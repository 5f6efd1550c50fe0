package pipeline;

import io.Action;

import runtime.ValueHolder;

// Reads DefaultValues.HOLDER, which initializes DefaultValues, and provides null.
public final class NullProvider implements Action {
    @Override
    public final Object invoke() {
        // The read is there to force DefaultValues initialization; the value is not used.
        ValueHolder holder = DefaultValues.HOLDER;
        return null;
    }
}
