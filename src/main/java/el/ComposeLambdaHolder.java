/*
 * Adapts a two-argument callback into a render call. The first argument is the Composer, and the
 * second is an Integer that is unboxed but not otherwise used. Type 0 renders a UiState through
 * UiContent.render, and any other type asks a ComposableItem to render itself. Both pass
 * ChangedFlags.update(1) and return the Unit instance.
 */
package el;

import androidx.compose.runtime.Composer;

import io.BiResultCallback;

import l0.ComposableItem;

import o0.ChangedFlags;

import sn.UnitValue;

public final class ComposeLambdaHolder implements BiResultCallback {
    /**
     * 0 selects the UiState branch, and every other value selects the ComposableItem branch. The
     * target must be of the matching class or the cast throws.
     */
    public final int type;
    public final Object target;

    public ComposeLambdaHolder(int flags, int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final Object invoke(Object composerValue, Object changedValue) {
        switch (this.type) {
            case 0:
                UiState state = (UiState) this.target;
                Composer composer = (Composer) composerValue;
                ((Integer) changedValue).intValue();
                UiContent.render(state, composer, ChangedFlags.update(1));
                return UnitValue.INSTANCE;
            default:
                ComposableItem item = (ComposableItem) this.target;
                Composer composer2 = (Composer) composerValue;
                ((Integer) changedValue).intValue();
                item.render(composer2, ChangedFlags.update(1));
                return UnitValue.INSTANCE;
        }
    }
}
