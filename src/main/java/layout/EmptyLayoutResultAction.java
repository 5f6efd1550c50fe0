/*
 * Compose placement callback that places nothing: it takes the placement scope and returns the
 * unit value, so no child gets placed.
 */
package layout;

import androidx.compose.ui.layout.Placeable;
import core.UnitValue;
import io.ResultCallback;

public final class EmptyLayoutResultAction implements ResultCallback {

    @Override public final Object invoke(Object obj) {
        Placeable.PlacementScope $this$layout = (Placeable.PlacementScope) obj;
        return UnitValue.INSTANCE;
    }
}
