/*
 * Comparator that casts both arguments to zr_2 and orders them with bf1.a; a non-zr_2 argument
 * throws ClassCastException.
 */
package app.misc;

import java.util.Comparator;

import yads.bf1;
import yads.zr_2;

public final class ComparatorZr2 implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return bf1.a((zr_2) first, (zr_2) second);
    }
}
