/*
 * Comparator that casts both arguments to mx0 and orders them with to_2.a; a non-mx0 argument
 * throws ClassCastException.
 */
package app.misc;

import java.util.Comparator;

import yads.mx0;
import yads.to_2;

public final class ComparatorMx0 implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return to_2.a((mx0) first, (mx0) second);
    }
}
