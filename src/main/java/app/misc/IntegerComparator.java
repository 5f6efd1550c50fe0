/*
 * Comparator that casts both arguments to Integer and orders them with if0.b; a non-Integer
 * argument throws ClassCastException.
 */
package app.misc;

import java.util.Comparator;

import yads.if0;

public final class IntegerComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return if0.b((Integer) first, (Integer) second);
    }
}
