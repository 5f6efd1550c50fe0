/*
 * Offset function that uses only the horizontal alignment: it aligns inside the width of the given
 * IntSize and always returns an offset whose y is 0.
 */
package layout;

import geometry.Alignment;
import io.BinaryFunction;
import units.IntOffset;
import units.IntSize;
import units.LayoutDirection;

public final class OffsetCombineAction implements BinaryFunction {

    public final Alignment.Horizontal horizontal;

    public OffsetCombineAction(Alignment.Horizontal horizontal) {
        this.horizontal = horizontal;
    }

    @Override public final Object invoke(Object p1, Object p2) {
        long size = ((IntSize) p1).packedValue;
        LayoutDirection dir = (LayoutDirection) p2;
        // The width comes from the high 32 bits, so the height and the layout-independent parts of
        // the size play no role.
        int x = horizontal.align(0,
                (int) (size >> 32),  //the `width` part of the packed value
                dir
        );
        // For example, if align returns 30, then packed = 30L << 32 = 128849018880, and the low
        // half (y) stays 0.
        long packed = ((long) x << 32) | (0 & 4294967295L);  //the packed value of the result
        return new IntOffset(packed);
    }
}
