/*
 * Comparator of Integer values whose result comes from if0.a; any input that is not an Integer
 * fails the cast.
 */
package app.callbacks;

import java.util.Comparator;

import yads.if0;

public final class IntegerComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return if0.a((Integer) first, (Integer) second);
    }
}
