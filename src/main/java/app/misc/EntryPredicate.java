/*
 * ge.i_2 predicate that casts each argument to Map.Entry and returns the result of qd0.a on it.
 */
package app.misc;

import java.util.Map;

import yads.qd0;

public final class EntryPredicate implements ge.i_2 {
    @Override
    public final boolean apply(Object obj) {
        return qd0.a((Map.Entry) obj);
    }
}
