/*
 * Action with no side effects that returns the shared UnitValue.INSTANCE on every call.
 */
package packageutil;

import io.Action;
import sn.UnitValue;

public final class UnitSupplier implements Action {
    @Override
    public final Object invoke() {
        return UnitValue.INSTANCE;
    }
}
