/*
 * Single-argument callback with two modes. Mode 0 takes a placement scope and does nothing. Any
 * other mode unwraps a ValueHolder and returns its value.
 */
package layout;

import androidx.compose.ui.layout.Placeable;
import core.UnitValue;
import io.ResultCallback;
import state.ValueHolder;

public final class ResultSelectorAction implements ResultCallback {

    public final int mode;

    public ResultSelectorAction(int mode) {
        this.mode = mode;
    }

    @Override public final Object invoke(Object obj) {
        switch (mode) {
            case 0: {
                Placeable.PlacementScope $this$layout = (Placeable.PlacementScope) obj;
                return UnitValue.INSTANCE;
            }
            default: {
                ValueHolder it = (ValueHolder) obj;
                // The holder's value is returned as is, so a null value gives null, while a null
                // holder throws.
                return it.value;
            }
        }
    }
}
