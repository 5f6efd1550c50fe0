/*
 * mf1 callback that captures a target, a flag and an index. On each invoke it hands them, with the
 * af_2 argument, to kb0.b.
 */
package app.callbacks;

import yads.af_2;
import yads.kb0;
import yads.mf1;
import yads.ye_2;

public final class FlagAction implements mf1 {
    public final ye_2 target;
    public final boolean flag;
    public final int index;

    /**
     * The constructor takes the index first, but kb0.b receives the target, the flag and then the
     * index.
     */
    public FlagAction(int index, ye_2 target, boolean flag) {
        this.target = target;
        this.flag = flag;
        this.index = index;
    }

    @Override
    public final void invoke(Object obj) {
        kb0.b(this.target, this.flag, this.index, (af_2) obj);
    }
}
