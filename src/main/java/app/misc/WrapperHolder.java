/*
 * op2 implementation that only keeps a reference to an mj0 source and adds no behaviour of its
 * own.
 */
package app.misc;

import yads.mj0;
import yads.op2;

public final class WrapperHolder implements op2 {
    public final mj0 source;

    public WrapperHolder(mj0 source) {
        this.source = source;
    }
}
