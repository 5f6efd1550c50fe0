/* Stand-in for the Checkout in-app billing library's ProductTypes (shrunk name h0): the product types. */
package h.a.a.a;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class h0 {
    public static final List<String> a = Collections.unmodifiableList(Arrays.asList("inapp", "subs"));

    private h0() {
    }
}
