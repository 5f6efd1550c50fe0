/*
 * Comparator over a13 items that delegates to b13.a; SecondaryItemComparator uses b13.b instead.
 */
package app.callbacks;

import java.util.Comparator;

import yads.a13;
import yads.b13;

public final class ItemComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return b13.a((a13) first, (a13) second);
    }
}
