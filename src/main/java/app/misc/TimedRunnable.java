/*
 * Runnable that passes a stored time and two io.Action objects to lr0.a when run.
 */
package app.misc;

import io.Action;

import yads.lr0;
import yads.qu1;
import yads.ru1;

public final class TimedRunnable implements Runnable {
    public final long time;
    public final Action first;
    public final Action second;

    /**
     * The parameters are qu1 and ru1 but are stored as Action, so both types must be assignable to
     * io.Action.
     */
    public TimedRunnable(long time, qu1 first, ru1 second) {
        this.time = time;
        this.first = first;
        this.second = second;
    }

    @Override // java.lang.Runnable
    public final void run() {
        lr0.a(this.time, this.first, this.second);
    }
}
