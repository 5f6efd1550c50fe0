/*
 * Predicate that casts its input to String and returns qd0.a's answer.
 */
package app.callbacks;

import filters.Predicate;

import yads.qd0;

public final class StringPredicate implements Predicate {
    @Override
    public final boolean apply(Object obj) {
        return qd0.a((String) obj);
    }
}
