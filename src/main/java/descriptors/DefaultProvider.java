/*
 * Shared singleton function that returns a new f_2 built with argument 0 on each call.
 */
package descriptors;

import io.a_2;

public final class DefaultProvider implements a_2 {
    public static final DefaultProvider INSTANCE = new DefaultProvider();

    @Override // io.a_2
    public final Object invoke() {
        return new f_2(0);
    }
}
