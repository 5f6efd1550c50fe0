/*
 * mf1 callback that passes its kind, both ne2 objects and the argument cast to me2 to zn0.a. kind
 * is not switched on here; it becomes zn0.a's first argument.
 */
package app.misc;

import yads.me2;
import yads.mf1;
import yads.ne2;
import yads.zn0;

public final class MeConsumer implements mf1 {
    public final int kind;
    public final ne2 first;
    public final ne2 second;

    public MeConsumer(ne2 first, ne2 second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void invoke(Object obj) {
        zn0.a(this.kind, this.first, this.second, (me2) obj);
    }
}
