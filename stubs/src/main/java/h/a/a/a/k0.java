/* Stand-in for the Checkout in-app billing library's PurchaseFlow (shrunk name k0): one purchase in progress. */
package h.a.a.a;

import java.util.List;

public final class k0 {
    /** The verifier of the purchases (an s). */
    public final Object c;
    /** Told of the result. */
    public final t d;

    public k0(s verifier, t listener) {
        this.c = verifier;
        this.d = listener;
    }

    /** The flow failed with Play's response code. */
    public void d(int response) {
        f_2.n("Error response: " + response + " in Purchase/ChangePurchase request");
        d.a(response, null);
    }

    /** The flow failed with an exception. */
    public void e(Exception e) {
        f_2.p.b(f_2.TAG, "Exception in Purchase/ChangePurchase request", e);
        d.a(10001, e);
    }

    /** Receives the verified purchases and completes the flow with the first. */
    public final class b_2 extends t {
        public b_2(Object unused) {
        }

        @Override
        public void a(int response, Exception e) {
            d.a(response, e);
        }

        @Override
        public void b(Object result) {
            List<?> verified = (List<?>) result;
            if (verified.isEmpty()) {
                d.a(10002, null);
            } else {
                d.b(verified.get(0));
            }
        }
    }
}
