/*
 * Two-argument function with two modes. Mode 0 aligns vertically inside a given IntSize and
 * returns an IntOffset with x always 0. Mode 1 renders a ContentBlock through ContentHelper with
 * key 7, using a Composer and an Integer.
 */
package layout;

import androidx.compose.runtime.Composer;
import components.ContentHelper;
import composition.KeyFactory;
import content.ContentBlock;
import core.UnitValue;
import geometry.Alignment;
import io.BinaryFunction;
import units.IntOffset;
import units.IntSize;
import units.LayoutDirection;

public final class SwitchAction implements BinaryFunction {

    public final int mode;
    public final Object target;

    public SwitchAction(Alignment.Vertical vertical) {
        mode = 0;
        target = vertical;
    }

    /**
     * The int argument is not stored, and mode is fixed at 1.
     */
    public SwitchAction(ContentBlock block, int i) {
        mode = 1;
        target = block;
    }

    @Override public final Object invoke(Object p1, Object p2) {
        switch (mode) {
            case 0: {
                long size = ((IntSize) p1).packedValue;
                LayoutDirection dir = (LayoutDirection) p2;
                // Only the low 32 bits, the height, are used, and the layout direction is not
                // passed on.
                int y = ((Alignment.Vertical) target).align(0,
                        (int) (size & 4294967295L)  //the `height` part of the packed value
                );
                // For example, y = 25 gives packed = 25. y = -5 gives packed = 0xFFFFFFFB, because
                // the mask keeps the sign bits out of the high half, where x stays 0.
                long packed = (y & 4294967295L) | ((long) 0 << 32);  //the packed value of the result
                return new IntOffset(packed);
            }
            default: {
                Composer $this$ContentBlock = (Composer) p1;
                int c = ((Integer) p2).intValue();
                ContentHelper.render((ContentBlock) target, $this$ContentBlock, KeyFactory.key(7));
                return UnitValue.INSTANCE;
            }
        }
    }
}
