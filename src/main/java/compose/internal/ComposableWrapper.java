/*
 * Deferred recomposition callback that calls LazyLayouts.layout again with the captured factory,
 * modifier, state and measure policy, using the Composer passed as the first argument.
 */
package compose.internal;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import core.UnitValue;

import io.Action;
import io.BiResultCallback;

import runtime.ChangedFlags;

public final class ComposableWrapper implements BiResultCallback {

    public final Action factory;
    public final Modifier modifier;
    public final PrefetchState state;
    public final ItemMeasurePolicy style;

    /**
     * The changed-flags argument is not stored, so it has no effect on invoke.
     */
    public ComposableWrapper(Action factory, Modifier modifier, PrefetchState state, ItemMeasurePolicy flowLayout, int ___changedFlags) {
        super();
        this.factory = factory;
        this.modifier = modifier;
        this.state = state;
        this.style = flowLayout;
    }

    @Override
    public final Object invoke(Object a, Object b) {
        final Composer composer = (Composer) a;
        // ChangedFlags.update always gets 1 here, whatever flags the constructor received.
        LazyLayouts.layout(
                this.factory, this.modifier, this.state, this.style,
                composer, ChangedFlags.update(1)
        );
        return UnitValue.INSTANCE;
    }
}
