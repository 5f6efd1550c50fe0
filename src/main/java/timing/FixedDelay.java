/*
 * Returns 500L for every request and ignores the argument.
 */
package timing;

import kotlin.jvm.functions.Function1;

public final class FixedDelay implements Function1 {
    @Override
    public final Object invoke(Object request) {
        return 500L;
    }
}
