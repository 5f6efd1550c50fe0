/*
 * Placement step built after measuring. It holds the measured child, its measurable, the measure
 * scope and the target width and height. When run in a placement scope, it hands all of these to
 * PhotoExportRunnable.placeSized, together with the scope's layout direction and the holder's
 * alignment.
 */
package layout;

import androidx.compose.ui.layout.Placeable;
import core.UnitValue;
import io.ResultCallback;
import measure.MeasureScope;
import nodes.Measurable;

public final class MeasureAndPlaceAction implements ResultCallback {

    public final Placeable child;
    public final Measurable measurable;
    public final MeasureScope measureScope;
    public final int width;
    public final int height;
    public final AlignmentHolder holder;

    public MeasureAndPlaceAction(
        Placeable child, Measurable measurable, MeasureScope measureScope,
        int width, int height, AlignmentHolder holder
    ) {
        this.child = child;
        this.measurable = measurable;
        this.measureScope = measureScope;
        this.width = width;
        this.height = height;
        this.holder = holder;
    }

    @Override public final Object invoke(Object obj) {
        Placeable.PlacementScope $this$layout = (Placeable.PlacementScope) obj;
        // holder.alignment is read when placement runs, not when this action is built, so a change
        // to the holder between measuring and placing is used.
        PhotoExportRunnable.placeSized(
            $this$layout, child, measurable,
            measureScope.getLayoutDirection(), width, height, holder.alignment
        );
        return UnitValue.INSTANCE;
    }
}
