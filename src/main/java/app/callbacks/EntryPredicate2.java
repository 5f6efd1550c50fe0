/*
 * og2 predicate that casts its input to Map.Entry and returns the result of rd0.a.
 */
package app.callbacks;

import java.util.Map;

import yads.og2;
import yads.rd0;

public final class EntryPredicate2 implements og2 {
    @Override
    public final boolean apply(Object obj) {
        return rd0.a((Map.Entry) obj);
    }
}
