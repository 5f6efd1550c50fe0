/*
 * Runnable that calls a on a cj3 target with a stored long time followed by an int value.
 */
package app.misc;

import yads.cj3;

public final class TimedCallRunnable implements Runnable {
    public final cj3 target;
    public final long time;
    public final int value;

    public TimedCallRunnable(int value, long time, cj3 target) {
        this.target = target;
        this.time = time;
        this.value = value;
    }

    @Override
    public final void run() {
        // The argument order (time, value) differs from IntTimedRunnable's b(value, time). The two
        // classes hold the same fields but call different cj3 methods.
        this.target.a(this.time, this.value);
    }
}
