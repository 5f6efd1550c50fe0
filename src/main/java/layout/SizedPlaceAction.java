/*
 * Placement callback that places one measured child at the fixed x and y coordinates captured when
 * it was built, using PlacementScope.s.
 */
package layout;

import androidx.compose.ui.layout.Placeable;
import core.UnitValue;
import io.ResultCallback;

public final class SizedPlaceAction implements ResultCallback {

    public final Placeable child;
    public final int x;
    public final int y;

    public SizedPlaceAction(Placeable child, int x, int y) {
        this.child = child;
        this.x = x;
        this.y = y;
    }

    @Override public final Object invoke(Object obj) {
        Placeable.PlacementScope $this$layout = (Placeable.PlacementScope) obj;
        Placeable.PlacementScope.s($this$layout, child, x, y);
        return UnitValue.INSTANCE;
    }
}
