/*
 * mf1 callback that forwards its argument, cast to af_2, to kb0.a together with an owner, index
 * and flag fixed at construction.
 */
package app.misc;

import yads.af_2;
import yads.kb0;
import yads.mf1;
import yads.ye_2;

public final class FlagConsumer implements mf1 {
    public final ye_2 owner;
    public final int index;
    public final boolean flag;

    /**
     * The constructor takes (index, owner, flag), while kb0.a receives (owner, index, flag);
     * callers must follow the constructor order.
     */
    public FlagConsumer(int index, ye_2 owner, boolean flag) {
        this.owner = owner;
        this.index = index;
        this.flag = flag;
    }

    @Override // yads.mf1
    public final void invoke(Object obj) {
        kb0.a(this.owner, this.index, this.flag, (af_2) obj);
    }
}
