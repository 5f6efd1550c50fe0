/*
 * Function0 that returns the wrapped provider's number times 1000 as a Long; longValue truncates
 * first, so 2.5 gives 2000.
 */
package app.utils;

import kotlin.jvm.functions.Function0;

public final class SecondsToMillisProvider implements Function0 {
    public final Function0 secondsProvider;

    public SecondsToMillisProvider(Function0 secondsProvider) {
        this.secondsProvider = secondsProvider;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return Long.valueOf(((Number) this.secondsProvider.invoke()).longValue() * 1000);
    }
}
