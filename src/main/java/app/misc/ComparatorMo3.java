/*
 * Comparator that casts both arguments to mo3 and orders them with mo3.a; a non-mo3 argument
 * throws ClassCastException.
 */
package app.misc;

import java.util.Comparator;

import yads.mo3;

public final class ComparatorMo3 implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return mo3.a((mo3) first, (mo3) second);
    }
}
