/*
 * Comparator for hf0 values whose ordering is decided entirely by hf0.a.
 */
package app.callbacks;

import java.util.Comparator;

import yads.hf0;

public final class HelperComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return hf0.a((hf0) first, (hf0) second);
    }
}
