/*
 * Runnable that hands a stored time and two stored actions to lr0.a each time it runs.
 */
package app.callbacks;

import io.NoArgFunction;

import yads.lr0;
import yads.qu1;
import yads.ru1;

public final class TimedRunnable implements Runnable {
    public final long time;
    public final NoArgFunction firstAction;
    public final NoArgFunction secondAction;

    /**
     * The actions arrive as qu1 and ru1, are stored as NoArgFunction, and are passed to lr0.a in
     * the same order.
     */
    public TimedRunnable(long time, qu1 firstAction, ru1 secondAction) {
        this.time = time;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
    }

    @Override
    public final void run() {
        lr0.a(this.time, this.firstAction, this.secondAction);
    }
}
