/*
 * Adapts a two-argument measure call: it wraps the subcompose scope and the content factory in a
 * new ItemMeasureScope and hands that, with the constraints' packed value, to the captured
 * policy's measure.
 */
package compose.internal;

import io.BiResultCallback;

import measuring.SubcomposeScope;

import units.Constraints;

public final class MeasureBridge implements BiResultCallback {

    public final ItemContentFactory measurer;
    public final ItemMeasurePolicy layoutScope;

    public MeasureBridge(ItemContentFactory rf, ItemMeasurePolicy alignmentScope) {
        this.measurer = rf;
        this.layoutScope = alignmentScope;
    }
    @Override
    public final Object invoke(Object a, Object b) {
        SubcomposeScope $this$MeasurePolicy = (SubcomposeScope) a;
        Constraints constraints = ((Constraints) b);
        return layoutScope.measure(new ItemMeasureScope(measurer, $this$MeasurePolicy), constraints.packedValue);
    }
}
