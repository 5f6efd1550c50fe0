/*
 * Comparator for jt_2 values whose order is decided by the static jt_2.a.
 */
package app.callbacks;

import java.util.Comparator;

import yads.jt_2;

public final class SizeComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return jt_2.a((jt_2) first, (jt_2) second);
    }
}
