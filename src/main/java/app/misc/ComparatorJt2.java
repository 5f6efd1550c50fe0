/*
 * Comparator that casts both arguments to jt_2 and orders them with jt_2.a; a non-jt_2 argument
 * throws ClassCastException.
 */
package app.misc;

import java.util.Comparator;

import yads.jt_2;

public final class ComparatorJt2 implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return jt_2.a((jt_2) first, (jt_2) second);
    }
}
