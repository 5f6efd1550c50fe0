/*
 * Stand-in for the Checkout in-app billing library's Billing (shrunk name f_2): the app-wide connection
 * to Play billing, counting the started checkouts. Play billing is not available here, so nothing is
 * ever connected; messages go to the logger under the tag "Checkout".
 */
package h.a.a.a;

import android.content.Context;
import android.util.Log;

public final class f_2 {
    public static final String TAG = "Checkout";

    /** The library's logger. */
    public static z p = j(null);

    /** Guards n. */
    public final Object b = new Object();
    /** The configuration. */
    public final c_2 c = new c_2();
    /** How many checkouts are started. */
    public int n;

    public final Context a;

    public f_2(Context context) {
        this.a = context;
    }

    /** The logger that library messages go to; without one, Android's log. */
    public static z j(z logger) {
        return logger != null ? logger : new z() {
            @Override
            public void a(String tag, String text) {
                Log.e(tag, text);
            }

            @Override
            public void b(String tag, String text, Throwable tr) {
                Log.e(tag, text, tr);
            }

            @Override
            public void c(String tag, String text) {
                Log.w(tag, text);
            }

            @Override
            public void d(String tag, String text) {
                Log.d(tag, text);
            }
        };
    }

    /** A warning. */
    public static void n(String message) {
        p.c(TAG, message);
    }

    /** A debug message. */
    public static void d(String message) {
        p.d(TAG, message);
    }

    /** A checkout started. */
    void e() {
        synchronized (b) {
            n++;
        }
    }

    /** Disconnects from the billing service (never connected here). */
    public void f() {
        d("Billing service disconnected");
    }

    /** The configuration of the connection. */
    public static final class c_2 {
        /** Connects when a checkout starts and disconnects when the last one stops. */
        public boolean b() {
            return true;
        }
    }
}
