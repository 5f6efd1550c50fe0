/*
 * Comparator that casts both arguments to a13 and orders them with b13.a; a non-a13 argument
 * throws ClassCastException.
 */
package app.misc;

import java.util.Comparator;

import yads.a13;
import yads.b13;

public final class ComparatorA13 implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return b13.a((a13) first, (a13) second);
    }
}
