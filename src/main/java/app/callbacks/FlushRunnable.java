/*
 * Runnable over one target: kind 0 calls f() on it as an ek2, and any other kind passes it to
 * lh3.a.
 */
package app.callbacks;

import yads.ek2;
import yads.lh3;

public final class FlushRunnable implements Runnable {
    // selects which of the two actions run() performs
    public final int kind;
    public final Object target;

    public FlushRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // Every nonzero kind, negatives included, goes to lh3.a.
        if (this.kind != 0) {
            lh3.a((lh3) this.target);
        } else {
            ((ek2) this.target).f();
        }
    }
}
