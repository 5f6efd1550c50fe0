/*
 * Compares two objects by a series of key selectors, where the first selector whose two keys
 * differ decides the order.
 */
package comparators;

import io.l_2;

import java.util.Comparator;

import a8.c_2;

public final class ChainedComparator<T> implements Comparator<T> {
    public final l_2[] comparators;

    public ChainedComparator(l_2[] selectors) {
        this.comparators = selectors;
    }

    @Override // java.util.Comparator
    public final int compare(T t, T t2) {
        // Returns 0 only when every selector's keys compare equal, which includes an empty
        // selector array.
        for (l_2 selector : this.comparators) {
            int result = c_2.a((Comparable) selector.invoke(t), (Comparable) selector.invoke(t2));
            if (result != 0) {
                return result;
            }
        }
        return 0;
    }
}
