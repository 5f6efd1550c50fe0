/*
 * ge.i_2 predicate that casts each argument to String and returns the result of qd0.a on it.
 */
package app.misc;

import yads.qd0;

public final class StringPredicate implements ge.i_2 {
    @Override
    public final boolean apply(Object obj) {
        return qd0.a((String) obj);
    }
}
