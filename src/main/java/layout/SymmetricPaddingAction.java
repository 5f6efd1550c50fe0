/*
 * Constraint builder block that writes the horizontal and vertical padding into the receiver's
 * property map as Dp values under the keys "horizontal" and "vertical".
 */
package layout;

import core.UnitValue;
import inspect.ConstraintReceiver;
import inspect.PropertyMap;
import io.ResultCallback;
import units.Dp;

public final class SymmetricPaddingAction implements ResultCallback {

    public final float horizontal;
    public final float vertical;

    public SymmetricPaddingAction(float horizontal, float vertical) {
        this.horizontal = horizontal;
        this.vertical = vertical;
    }

    @Override public final Object invoke(Object obj) {
        ConstraintReceiver $this$constrain = (ConstraintReceiver) obj;
        // getClass() makes a null receiver throw NullPointerException before the map is touched.
        $this$constrain.getClass();
        PropertyMap properties = $this$constrain.properties;

        properties.put("horizontal", new Dp(horizontal));
        properties.put("vertical", new Dp(vertical));

        return UnitValue.INSTANCE;
    }
}
