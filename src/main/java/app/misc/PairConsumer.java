/*
 * mf1 callback that forwards its argument, cast to af_2, to kb0.a with a ye_2 owner and a stored
 * pair.
 */
package app.misc;

import yads.af_2;
import yads.be2;
import yads.kb0;
import yads.mf1;
import yads.pn0;
import yads.ye_2;

public final class PairConsumer implements mf1 {
    public final ye_2 owner;
    /**
     * Stored as be2 but built from a pn0, so pn0 must be assignable to be2; kb0.a receives it
     * typed as be2.
     */
    public final be2 pair;

    public PairConsumer(ye_2 owner, pn0 pair) {
        this.owner = owner;
        this.pair = pair;
    }

    @Override // yads.mf1
    public final void invoke(Object obj) {
        kb0.a(this.owner, this.pair, (af_2) obj);
    }
}
