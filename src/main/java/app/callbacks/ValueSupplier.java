/*
 * y43 supplier that produces each requested value by a fresh call to rn0.a on the stored source.
 */
package app.callbacks;

import yads.rn0;
import yads.sf1;
import yads.y43;
import yads.zd0;

public final class ValueSupplier implements y43 {
    public final sf1 source;

    public ValueSupplier(zd0 source) {
        this.source = source;
    }

    @Override
    public final Object get() {
        return rn0.a(this.source);
    }
}
