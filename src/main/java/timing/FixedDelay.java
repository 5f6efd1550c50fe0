package timing;

import io.ResultCallback;

public final class FixedDelay implements ResultCallback {
    @Override
    public final Object invoke(Object request) {
        // Ignores the request, and every call yields the same boxed Long 500.
        return 500L;
    }
}
