/*
 * mf1 callback that calls kb0.a with the owner, an int index, a long value and the argument cast
 * to af_2.
 */
package app.misc;

import yads.af_2;
import yads.kb0;
import yads.mf1;
import yads.ye_2;

public final class LongFlagConsumer implements mf1 {
    public final ye_2 owner;
    public final int index;
    public final long value;

    /**
     * The long parameter makes this call resolve to a kb0.a overload distinct from FlagConsumer's
     * boolean one. Callers must pass (index, value, owner).
     */
    public LongFlagConsumer(int index, long value, ye_2 owner) {
        this.owner = owner;
        this.index = index;
        this.value = value;
    }

    @Override // yads.mf1
    public final void invoke(Object obj) {
        kb0.a(this.owner, this.index, this.value, (af_2) obj);
    }
}
