/* Stand-in for the Checkout in-app billing library's PurchaseVerifier (shrunk name s). */
package h.a.a.a;

import java.util.List;

public interface s {
    /** Reports the purchases that pass to the listener. */
    void a(List<i0> purchases, t listener);
}
