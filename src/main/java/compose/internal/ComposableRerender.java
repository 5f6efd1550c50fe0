/*
 * Deferred recomposition callback: invoke casts its first argument to a Composer, ignores the
 * second, and calls PinnableItems.render again with the four captured values and updated flags,
 * returning the unit value.
 */
package compose.internal;

import androidx.compose.runtime.Composer;

import composables.ComposableContent;

import core.UnitValue;

import io.BiResultCallback;

import pinning.PinnableItems;

import runtime.ChangedFlags;

public final class ComposableRerender implements BiResultCallback {

    public final Object content;
    public final int index;
    public final PinnedItemList scope;
    public final ComposableContent params;
    public final int changedFlags;

    public ComposableRerender(Object content, int index, PinnedItemList scope, ComposableContent paginationSystem, int ___changedFlags) {
        this.content = content;
        this.index = index;
        this.scope = scope;
        this.params = paginationSystem;
        this.changedFlags = ___changedFlags;
    }

    @Override
    public final Object invoke(Object a, Object b) {
        // A first argument that is not a Composer throws ClassCastException.
        final Composer composer = (Composer) a;
        // Bit 1 is ORed into the captured flags before ChangedFlags.update; captured flags of 4
        // reach the update as 5.
        PinnableItems.render(
                this.content, this.index, this.scope, this.params, composer,
                ChangedFlags.update(this.changedFlags | 1)
        );
        return UnitValue.INSTANCE;
    }
}
