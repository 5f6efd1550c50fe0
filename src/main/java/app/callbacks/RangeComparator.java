/*
 * Comparator over zr_2 values that takes its result directly from bf1.a.
 */
package app.callbacks;

import java.util.Comparator;

import yads.bf1;
import yads.zr_2;

public final class RangeComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return bf1.a((zr_2) first, (zr_2) second);
    }
}
