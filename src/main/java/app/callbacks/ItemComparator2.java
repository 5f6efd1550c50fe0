/*
 * Comparator over uo_2 items that orders them by whatever vo_2.a returns for the pair.
 */
package app.callbacks;

import java.util.Comparator;

import yads.uo_2;
import yads.vo_2;

public final class ItemComparator2 implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return vo_2.a((uo_2) first, (uo_2) second);
    }
}
