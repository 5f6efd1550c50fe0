/*
 * Runnable that calls a on the stored cj3 with the time first and then the index.
 */
package app.callbacks;

import yads.cj3;

public final class TimedSink implements Runnable {
    public final cj3 target;
    public final int index;
    public final long time;

    /**
     * The constructor takes the index before the time, the reverse of the order used in run.
     */
    public TimedSink(int index, long time, cj3 target) {
        this.target = target;
        this.index = index;
        this.time = time;
    }

    @Override
    public final void run() {
        long j = this.time;
        int i = this.index;
        this.target.a(j, i);
    }
}
