/*
 * Runnable that calls b on the stored cj3 with the index and the time captured at construction.
 */
package app.callbacks;

import yads.cj3;

public final class IndexedRunnable implements Runnable {
    public final cj3 target;
    public final int index;
    public final long time;

    /**
     * The constructor order is index, time, target, and b receives the index before the time.
     */
    public IndexedRunnable(int index, long time, cj3 target) {
        this.target = target;
        this.index = index;
        this.time = time;
    }

    @Override
    public final void run() {
        int i = this.index;
        this.target.b(i, this.time);
    }
}
