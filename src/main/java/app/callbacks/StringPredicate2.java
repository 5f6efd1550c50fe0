/*
 * og2 predicate that casts its input to String and defers to rd0.a.
 */
package app.callbacks;

import yads.og2;
import yads.rd0;

public final class StringPredicate2 implements og2 {
    @Override
    public final boolean apply(Object obj) {
        return rd0.a((String) obj);
    }
}
