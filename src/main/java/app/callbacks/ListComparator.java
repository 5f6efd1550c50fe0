/*
 * Comparator that casts both inputs to List and lets hf0.a decide their order.
 */
package app.callbacks;

import java.util.Comparator;
import java.util.List;

import yads.hf0;

public final class ListComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return hf0.a((List) first, (List) second);
    }
}
