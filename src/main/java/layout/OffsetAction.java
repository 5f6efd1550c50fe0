/*
 * Offset function that turns an available IntSize and a layout direction into an IntOffset chosen
 * by the stored alignment.
 */
package layout;

import geometry.Alignment;
import io.BinaryFunction;
import units.IntOffset;
import units.IntSize;
import units.LayoutDirection;

public final class OffsetAction implements BinaryFunction {

    public final Alignment alignment;

    public OffsetAction(Alignment alignment) {
        this.alignment = alignment;
    }

    @Override public final Object invoke(Object p1, Object p2) {
        IntSize size = (IntSize) p1;
        LayoutDirection layoutDirection = (LayoutDirection) p2;
        // The first size passed is 0, the second is the packed available size, and the result is
        // wrapped unchanged as an IntOffset.
        return new IntOffset(
            alignment.align(
                0L, size.packedValue, layoutDirection
            )
        );
    }
}
