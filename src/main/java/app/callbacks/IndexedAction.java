/*
 * mf1 callback that, on each invoke, calls kb0.a with the target, the index, the flag and the af_2
 * argument. Because the int comes before the boolean, Java picks a different kb0.a overload than
 * the one FlagAction2 calls.
 */
package app.callbacks;

import yads.af_2;
import yads.kb0;
import yads.mf1;
import yads.ye_2;

public final class IndexedAction implements mf1 {
    public final int index;
    public final ye_2 target;
    public final boolean flag;

    public IndexedAction(int index, ye_2 target, boolean flag) {
        this.index = index;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public final void invoke(Object obj) {
        kb0.a(this.target, this.index, this.flag, (af_2) obj);
    }
}
