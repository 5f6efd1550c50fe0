/*
 * Comparator that casts both arguments to gj0 and orders them with jj0.a; a non-gj0 argument
 * throws ClassCastException.
 */
package app.misc;

import java.util.Comparator;

import yads.gj0;
import yads.jj0;

public final class ComparatorGj0 implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return jj0.a((gj0) first, (gj0) second);
    }
}
