/*
 * Deferred recomposition callback that calls owner.provide again with the captured key and
 * content, the Composer from its first argument and updated flags; the second argument is ignored.
 */
package compose.internal;

import androidx.compose.runtime.Composer;

import composables.ComposableContent;

import core.UnitValue;

import io.BiResultCallback;

import runtime.ChangedFlags;

public final class ComposableUpdater implements BiResultCallback {

    public final StateHolder owner;
    public final Object key;
    public final ComposableContent params;
    public final int changedFlags;

    public ComposableUpdater(StateHolder owner, Object key, ComposableContent params, int $changedFlags) {
        this.owner = owner;
        this.key = key;
        this.params = params;
        this.changedFlags = $changedFlags;
    }

    @Override
    public final Object invoke(Object a, Object b) {
        final Composer composer = (Composer) a;
        // Bit 1 is ORed into the flags first, so 2 becomes 3 before ChangedFlags.update.
        this.owner.provide(
                this.key, this.params,
                composer, ChangedFlags.update(this.changedFlags | 1));
        return UnitValue.INSTANCE;
    }
}
