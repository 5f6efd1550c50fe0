/*
 * Placement callback that takes a Compose placement scope and returns the unit value without
 * placing anything.
 */
package layout;

import androidx.compose.ui.layout.Placeable;
import core.UnitValue;
import io.ResultCallback;

public final class NoopLayoutAction implements ResultCallback {

    @Override public final Object invoke(Object obj) {
        Placeable.PlacementScope $this$layout = (Placeable.PlacementScope) obj;
        return UnitValue.INSTANCE;
    }
}
