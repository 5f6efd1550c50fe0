/*
 * Comparator for lo3 values that delegates the ordering to to3.a.
 */
package app.callbacks;

import java.util.Comparator;

import yads.lo3;
import yads.to3;

public final class RangeComparator2 implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return to3.a((lo3) first, (lo3) second);
    }
}
