/*
 * Comparator over a13 items that uses b13.b, the alternative to ItemComparator's b13.a.
 */
package app.callbacks;

import java.util.Comparator;

import yads.a13;
import yads.b13;

public final class SecondaryItemComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return b13.b((a13) first, (a13) second);
    }
}
