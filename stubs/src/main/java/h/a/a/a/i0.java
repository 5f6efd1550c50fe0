/* Stand-in for the Checkout in-app billing library's Purchase (shrunk name i0): a purchase read from Play's JSON. */
package h.a.a.a;

import org.json.JSONException;
import org.json.JSONObject;

public final class i0 {
    /** The product id (sku). */
    public final String a;
    public final String b;
    public final String c;

    public i0(String data, String signature) throws JSONException {
        this.a = new JSONObject(data).getString("productId");
        this.b = data;
        this.c = signature;
    }
}
