/*
 * Stand-in for the Checkout in-app billing library's ActivityCheckout (shrunk name a_2): a screen's
 * checkout. Billing answers unpaid: the inventory holds no purchase and a purchase cannot be started.
 */
package h.a.a.a;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

public final class a_2 extends o {
    public final Activity a;
    /** The purchase flows in progress, by request code. */
    public final SparseArray<k0> g = new SparseArray<>();

    private final Handler handler = new Handler(Looper.getMainLooper());

    public a_2(Activity activity, f_2 billing) {
        super(billing);
        this.a = activity;
    }

    /** Loads the products of the requested types, on the main thread: none is purchased. */
    public void a(y.d_2 request, y.a_2 callback) {
        y.c_2 products = new y.c_2();
        for (String type : request.b) {
            products.b.put(type, new y.b_2(type, true));
        }
        f_2.d("Inventory loaded: no purchases");
        handler.post(() -> callback.a(products));
    }

    /** Starts buying the product: Play billing is not available, so the listener gets an error. */
    public void e(String type, String sku, String payload, t listener) {
        f_2.n("Purchase of " + sku + " (" + type + ") is not possible: billing is not available");
        handler.post(() -> listener.a(3, null));
    }
}
