/* Stand-in for the Checkout in-app billing library's Checkout (shrunk name o): one screen's use of Billing. */
package h.a.a.a;

public class o {
    /** The checkout's state. */
    public enum e_2 {
        INITIAL,
        STARTED,
        STOPPED
    }

    /** The pending requests of a checkout. */
    public static final class c_2 {
        /** Cancels them. */
        public void a() {
        }
    }

    public final f_2 b;
    /** Guards e and f. */
    public final Object c = new Object();
    public c_2 e;
    public e_2 f = e_2.INITIAL;

    public o(f_2 billing) {
        this.b = billing;
    }

    /** Starts the checkout. */
    public void b() {
        synchronized (c) {
            e = new c_2();
            f = e_2.STARTED;
            b.e();
        }
    }
}
