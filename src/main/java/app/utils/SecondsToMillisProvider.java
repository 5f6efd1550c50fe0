package app.utils;

import io.a_2;

public final class SecondsToMillisProvider implements a_2 {
    public final a_2 secondsProvider;

    public SecondsToMillisProvider(a_2 secondsProvider) {
        this.secondsProvider = secondsProvider;
    }

    @Override // io.a_2
    public final Object invoke() {
        // Example: 90 from the wrapped provider yields 90000, returned boxed as Long.
        return Long.valueOf(((Number) this.secondsProvider.invoke()).longValue() * 1000);
    }
}
