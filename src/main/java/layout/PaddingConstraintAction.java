/*
 * Constraint builder block that writes the four padding values, start, top, end and bottom, into
 * the receiver's property map as Dp values under those key names.
 */
package layout;

import core.UnitValue;
import inspect.ConstraintReceiver;
import inspect.PropertyMap;
import io.ResultCallback;
import units.Dp;

public final class PaddingConstraintAction implements ResultCallback {

    public final float start;
    public final float top;
    public final float end;
    public final float bottom;

    public PaddingConstraintAction(float start, float top, float end, float bottom) {
        this.start = start;
        this.top = top;
        this.end = end;
        this.bottom = bottom;
    }

    @Override public final Object invoke(Object obj) {
        ConstraintReceiver $this$constrain = (ConstraintReceiver) obj;
        // Calling getClass() throws NullPointerException at once if the receiver is null, before
        // any property is written.
        $this$constrain.getClass();
        PropertyMap properties = $this$constrain.properties;

        // A key already in the map is overwritten if PropertyMap.put follows normal map semantics.
        properties.put("start", new Dp(start));
        properties.put("top", new Dp(top));
        properties.put("end", new Dp(end));
        properties.put("bottom", new Dp(bottom));

        return UnitValue.INSTANCE;
    }
}
