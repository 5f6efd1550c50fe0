/*
 * mf1 callback with the same state as IntFlagConsumer, but it routes to kb0.b. It passes owner,
 * flag, index and the argument cast to af_2.
 */
package app.misc;

import yads.af_2;
import yads.kb0;
import yads.mf1;
import yads.ye_2;

public final class IntFlagConsumerB implements mf1 {
    public final ye_2 owner;
    public final int index;
    public final boolean flag;

    public IntFlagConsumerB(int index, ye_2 owner, boolean flag) {
        this.owner = owner;
        this.index = index;
        this.flag = flag;
    }

    @Override // yads.mf1
    public final void invoke(Object obj) {
        kb0.b(this.owner, this.flag, this.index, (af_2) obj);
    }
}
