/*
 * Predicate that casts each input to a Map.Entry and returns qd0.a's verdict on it.
 */
package app.callbacks;

import filters.Predicate;

import java.util.Map;

import yads.qd0;

public final class EntryPredicate implements Predicate {
    @Override
    public final boolean apply(Object obj) {
        return qd0.a((Map.Entry) obj);
    }
}
