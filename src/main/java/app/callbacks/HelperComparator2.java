/*
 * Comparator for hf0 values that takes its ordering from hf0.b rather than from hf0.a.
 */
package app.callbacks;

import java.util.Comparator;

import yads.hf0;

public final class HelperComparator2 implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return hf0.b((hf0) first, (hf0) second);
    }
}
