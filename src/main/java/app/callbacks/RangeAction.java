/*
 * mf1 callback that captures an index and two ne2 values, and forwards them with the me2 argument
 * to zn0.a on each invoke.
 */
package app.callbacks;

import yads.me2;
import yads.mf1;
import yads.ne2;
import yads.zn0;

public final class RangeAction implements mf1 {
    public final int index;
    public final ne2 first;
    public final ne2 second;

    /**
     * The constructor takes both ne2 values before the index, while zn0.a receives the index
     * first.
     */
    public RangeAction(ne2 first, ne2 second, int index) {
        this.index = index;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void invoke(Object obj) {
        zn0.a(this.index, this.first, this.second, (me2) obj);
    }
}
