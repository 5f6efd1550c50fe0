/*
 * Comparator that casts both arguments to lo3 and orders them with to3.a; a non-lo3 argument
 * throws ClassCastException.
 */
package app.misc;

import java.util.Comparator;

import yads.lo3;
import yads.to3;

public final class ComparatorLo3 implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return to3.a((lo3) first, (lo3) second);
    }
}
