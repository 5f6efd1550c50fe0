package sorting;

import io.BinaryFunction;
import java.util.Comparator;

public final class ComparatorAdapter implements Comparator {

    public final BinaryFunction function;

    public ComparatorAdapter(BinaryFunction function) {
        this.function = function;
    }

    @Override public final int compare(Object p1, Object p2) {
        // Any Number is accepted; only its int value decides the order.
        return ((Number) function.invoke(p1, p2)).intValue();
    }
}
