/*
 * Runnable that calls b on a cj3 target with a stored int value and long time, both fixed when the
 * runnable is built.
 */
package app.misc;

import yads.cj3;

public final class IntTimedRunnable implements Runnable {
    public final cj3 target;
    public final int value;
    public final long time;

    public IntTimedRunnable(int value, long time, cj3 target) {
        this.target = target;
        this.value = value;
        this.time = time;
    }

    @Override
    public final void run() {
        this.target.b(this.value, this.time);
    }
}
