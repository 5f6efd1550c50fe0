/*
 * Adapts a two-argument function into a Comparator: each comparison result is the function's
 * return value, which must be a Number, converted to int.
 */
package sorting;

import kotlin.jvm.functions.Function2;
import java.util.Comparator;

public final class ComparatorAdapter implements Comparator {

    public final Function2 function;

    public ComparatorAdapter(Function2 function) {
        this.function = function;
    }

    @Override public final int compare(Object p1, Object p2) {
        return ((Number) function.invoke(p1, p2)).intValue();
    }
}
