/*
 * Single-argument callback with two modes. Mode 0 places the target Placeable at the origin of the
 * placement scope. Any other mode treats the target as a Task and runs it.
 */
package layout;

import androidx.compose.ui.layout.Placeable;
import core.UnitValue;
import io.ResultCallback;
import tasks.Task;

public final class PlaceOrRunAction implements ResultCallback {

    public final int mode;
    public final Object target;

    public PlaceOrRunAction(Object target, int i) {
        mode = i;
        this.target = target;
    }

    @Override public final Object invoke(Object obj) {
        switch (mode) {
            case 0: {
                Placeable.PlacementScope $this$layout = (Placeable.PlacementScope) obj;
                // The child is placed at (0, 0) through PlacementScope.y.
                Placeable.PlacementScope.y($this$layout, (Placeable) target, 0, 0);
                return UnitValue.INSTANCE;
            }
            default: {
                // The Throwable only settles the argument's type; the task runs whatever it holds,
                // including null.
                Throwable throwable = (Throwable) obj;
                ((Task) target).invoke();
                return UnitValue.INSTANCE;
            }
        }
    }
}
