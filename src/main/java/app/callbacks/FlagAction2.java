/*
 * mf1 callback that stores a target, a flag and an index, and passes them with the af_2 argument
 * to kb0.a on each invoke.
 */
package app.callbacks;

import yads.af_2;
import yads.kb0;
import yads.mf1;
import yads.ye_2;

public final class FlagAction2 implements mf1 {
    public final ye_2 target;
    public final boolean flag;
    public final int index;

    /**
     * The constructor order is index, target, flag, while invoke passes target, flag, index.
     */
    public FlagAction2(int index, ye_2 target, boolean flag) {
        this.target = target;
        this.flag = flag;
        this.index = index;
    }

    @Override
    public final void invoke(Object obj) {
        kb0.a(this.target, this.flag, this.index, (af_2) obj);
    }
}
