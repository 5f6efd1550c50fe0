/*
 * Comparator that casts both arguments to hf0 and orders them with hf0.a; a non-hf0 argument
 * throws ClassCastException.
 */
package app.misc;

import java.util.Comparator;

import yads.hf0;

public final class ComparatorHf0 implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return hf0.a((hf0) first, (hf0) second);
    }
}
