/*
 * Placement callback that places one child at the position stored in LayoutParams, choosing
 * between two PlacementScope placement calls based on the params' isRtl flag.
 */
package layout;

import androidx.compose.ui.layout.Placeable;
import core.UnitValue;
import io.ResultCallback;

public final class PlaceChildrenAction implements ResultCallback {

    public final LayoutParams params;
    public final Placeable child;

    public PlaceChildrenAction(LayoutParams params, Placeable child) {
        this.params = params;
        this.child = child;
    }

    @Override public final Object invoke(Object obj) {
        Placeable.PlacementScope $this$layout = (Placeable.PlacementScope) obj;
        // If isRtl is true, PlacementScope.y is used; otherwise PlacementScope.s. Both get x and y
        // after passing through the scope's h0.
        if (params.isRtl) {
            Placeable.PlacementScope.y(
                $this$layout, child, $this$layout.h0(params.x), $this$layout.h0(params.y)
            );
        } else {
            Placeable.PlacementScope.s(
                $this$layout, child, $this$layout.h0(params.x), $this$layout.h0(params.y)
            );
        }
        return UnitValue.INSTANCE;
    }
}
