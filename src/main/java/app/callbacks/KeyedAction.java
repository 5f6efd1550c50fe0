/*
 * mf1 callback that pairs a target with a key; each invoke calls kb0.a with both of them and the
 * af_2 argument.
 */
package app.callbacks;

import yads.af_2;
import yads.be2;
import yads.kb0;
import yads.mf1;
import yads.pn0;
import yads.ye_2;

public final class KeyedAction implements mf1 {
    public final ye_2 target;
    public final be2 key;

    /**
     * The key is accepted as a pn0 and stored in a field typed be2.
     */
    public KeyedAction(ye_2 target, pn0 key) {
        this.target = target;
        this.key = key;
    }

    @Override
    public final void invoke(Object obj) {
        kb0.a(this.target, this.key, (af_2) obj);
    }
}
