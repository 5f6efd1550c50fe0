/*
 * Comparator for mo3 values whose ordering is taken from mo3.a.
 */
package app.callbacks;

import java.util.Comparator;

import yads.mo3;

public final class WeightComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return mo3.a((mo3) first, (mo3) second);
    }
}
