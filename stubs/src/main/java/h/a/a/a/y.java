/* Stand-in for the Checkout in-app billing library's Inventory (shrunk name y) and its Request, Products and Product. */
package h.a.a.a;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class y {
    /** Which product types to load. */
    public static final class d_2 {
        public final Set<String> b = new HashSet<>();
    }

    /** Called with the loaded products. */
    public interface a_2 {
        void a(c_2 products);
    }

    /** The loaded products, by type. */
    public static final class c_2 {
        public final Map<String, b_2> b = new HashMap<>();
    }

    /** The products of one type, with its purchases. */
    public static final class b_2 {
        public final String a;
        /** Whether billing supports the type. */
        public final boolean b;
        public final List<i0> c = new ArrayList<>();

        public b_2(String type, boolean supported) {
            this.a = type;
            this.b = supported;
        }

        /** The purchases. */
        public List<i0> a() {
            return c;
        }

        /** Whether the product is purchased. */
        public boolean b(String sku) {
            for (i0 purchase : c) {
                if (purchase.a.equals(sku)) {
                    return true;
                }
            }
            return false;
        }
    }

    private y() {
    }
}
