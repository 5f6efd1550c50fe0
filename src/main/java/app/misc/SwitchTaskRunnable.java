/*
 * Runnable that applies a stored argument to a stored target, chosen by kind. An ek2 receives a
 * vw2 through b, v02.a receives a v02 and a w02, and otherwise the b field of an r8.d_2 has b
 * called with a q8.y_2 and the constant 3.
 */
package app.misc;

import yads.ek2;
import yads.v02;
import yads.vw2;
import yads.w02;

public final class SwitchTaskRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public SwitchTaskRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        Object obj = this.first;
        Object argument = this.second;
        // first and second must both match the kind; each branch casts them and throws
        // ClassCastException on a mismatch.
        switch (i) {
            case 0:
                ((ek2) obj).b((vw2) argument);
                return;
            case 1:
                v02.a((v02) obj, (w02) argument);
                return;
            default:
                ((r8.d_2) obj).b.b((q8.y_2) argument, 3);
                return;
        }
    }
}
