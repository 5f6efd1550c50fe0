/*
 * op2 implementation that only stores the mj0 passed to its constructor.
 */
package app.callbacks;

import yads.mj0;
import yads.op2;

public final class StoreHolder implements op2 {
    public final mj0 source;

    public StoreHolder(mj0 source) {
        this.source = source;
    }
}
