/*
 * Comparator over mx0 values whose ordering comes from to_2.a.
 */
package app.callbacks;

import java.util.Comparator;

import yads.mx0;
import yads.to_2;

public final class TypeComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return to_2.a((mx0) first, (mx0) second);
    }
}
