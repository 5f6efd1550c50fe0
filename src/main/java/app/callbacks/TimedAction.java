/*
 * mf1 callback that captures an index, a time and a target; invoke calls kb0.a with the target,
 * the index, the time and the af_2 argument.
 */
package app.callbacks;

import yads.af_2;
import yads.kb0;
import yads.mf1;
import yads.ye_2;

public final class TimedAction implements mf1 {
    public final ye_2 target;
    public final long time;
    public final int index;

    /**
     * The constructor order is index, time, target.
     */
    public TimedAction(int index, long time, ye_2 target) {
        this.target = target;
        this.time = time;
        this.index = index;
    }

    @Override
    public final void invoke(Object obj) {
        kb0.a(this.target, this.index, this.time, (af_2) obj);
    }
}
