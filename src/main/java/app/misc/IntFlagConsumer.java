/*
 * mf1 callback that calls kb0.a with the owner, the flag and the index in that order, plus the
 * argument cast to af_2.
 */
package app.misc;

import yads.af_2;
import yads.kb0;
import yads.mf1;
import yads.ye_2;

public final class IntFlagConsumer implements mf1 {
    public final ye_2 owner;
    public final int index;
    public final boolean flag;

    public IntFlagConsumer(int index, ye_2 owner, boolean flag) {
        this.owner = owner;
        this.index = index;
        this.flag = flag;
    }

    @Override // yads.mf1
    public final void invoke(Object obj) {
        // Because flag comes before index, this call selects a different kb0.a overload from
        // FlagConsumer's (owner, index, flag) call.
        kb0.a(this.owner, this.flag, this.index, (af_2) obj);
    }
}
