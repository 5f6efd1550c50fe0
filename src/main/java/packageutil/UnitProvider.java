package packageutil;

import io.Action;
import sn.UnitValue;

/**
 * Side-effect-free action returning the same UnitValue singleton each call.
 */
public final class UnitProvider implements Action {
    @Override
    public final Object invoke() {
        return UnitValue.INSTANCE;
    }
}
