/*
 * Placement callback that works out where to place a child inside an outer box. It takes the room
 * left after the child's size, passes that room and the scope's layout direction to the offset
 * function in the shared OffsetState, and places the child at the offset that function returns.
 */
package layout;

import androidx.compose.ui.layout.Placeable;
import core.UnitValue;
import io.BinaryFunction;
import io.ResultCallback;
import measure.MeasureScope;
import units.IntOffset;
import units.IntSize;

public final class PlaceOffsetAction implements ResultCallback {

    public final OffsetState state;
    public final int outerWidth;
    public final Placeable child;
    public final int outerHeight;
    public final MeasureScope measureScope;

    public PlaceOffsetAction(
        OffsetState state, int outerWidth, Placeable child, int outerHeight, MeasureScope measureScope)
    {
        this.state = state;
        this.outerWidth = outerWidth;
        this.child = child;
        this.outerHeight = outerHeight;
        this.measureScope = measureScope;
    }

    @Override public final Object invoke(Object obj) {
        Placeable.PlacementScope $this$layout = (Placeable.PlacementScope) obj;
        BinaryFunction offsetFunction = state.offsetFunction;
        // remaining width and height packed into an IntSize value
        long size = ((long) (outerWidth - child.b) << 32) |
                ((outerHeight - child.c_4) & 4294967295L);

        // For example, an outer width of 200 with child.b = 120 leaves 80 in the high half, and an
        // outer height of 100 with child.c_4 = 60 leaves 40 in the low half. A negative remainder
        // is masked to 32 bits so it cannot spill into the width half.
        long offset = ((IntOffset) offsetFunction.invoke(
                new IntSize(size),
                measureScope.getLayoutDirection()
        )).packedValue;

        // The packed offset goes straight to PlacementScope.w. The offset function must return an
        // IntOffset, or the cast above throws.
        Placeable.PlacementScope.w($this$layout, child, offset);
        return UnitValue.INSTANCE;
    }
}
