/*
 * yj2 implementation that only keeps a reference to an rq0 source and adds no behaviour of its
 * own.
 */
package app.misc;

import yads.rq0;
import yads.yj2;

public final class HolderM0 implements yj2 {
    public final rq0 source;

    public HolderM0(rq0 source) {
        this.source = source;
    }
}
