/*
 * Comparator with two modes chosen at construction. Kind 0 compares gj0 values through jj0.a;
 * otherwise each list is reduced to its largest Ranker.Rank and those maxima are compared.
 */
package app.callbacks;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import ranking.Ranker;

import yads.gj0;
import yads.jj0;

public final class MaxComparator implements Comparator {
    // 0 compares groups, any other value compares lists by their largest rank
    public final int kind;

    public MaxComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object first, Object second) {
        if (this.kind != 0) {
            List list = (List) first;
            List otherList = (List) second;
            // An empty list makes Collections.max throw NoSuchElementException. For example, lists
            // [r1, r3] and [r2] compare as r3 against r2.
            return ((Ranker.Rank) Collections.max(list)).compareTo((Ranker.Rank) Collections.max(otherList));
        }
        return jj0.a((gj0) first, (gj0) second);
    }
}
