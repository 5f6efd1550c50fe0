/*
 * Comparator with two orderings picked by kind: kind 0 delegates uo_2 pairs to vo_2.a, and other
 * kinds compare b5.u_2 objects by j_3.
 */
package app.misc;

import java.util.Comparator;

import yads.uo_2;
import yads.vo_2;

public final class SwitchComparator implements Comparator {
    public final int kind;

    public SwitchComparator(int kind) {
        this.kind = kind;
    }

    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        switch (this.kind) {
            case 0:
                return vo_2.a((uo_2) first, (uo_2) second);
            default:
                // Returns second.j_3 minus first.j_3, which gives descending order. For example,
                // first 2 and second 5 yield 3, so first sorts after second.
                b5.u_2 left = (b5.u_2) first;
                return ((b5.u_2) second).j_3 - left.j_3;
        }
    }
}
