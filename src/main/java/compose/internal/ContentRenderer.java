/*
 * Deferred recomposition callback that calls ItemComposables.itemContent again with the captured
 * provider, key, index and content, plus the Composer from its first argument.
 */
package compose.internal;

import androidx.compose.runtime.Composer;

import core.UnitValue;

import io.BiResultCallback;

import runtime.ChangedFlags;

public final class ContentRenderer implements BiResultCallback {

    public final ItemProvider state;
    public final Object key;
    public final int index;
    public final Object content;

    /**
     * The changed-flags argument is dropped; invoke always passes ChangedFlags.update(1).
     */
    public ContentRenderer(ItemProvider state, Object key, int index, Object content, int ___changedFlags) {
        this.state = state;
        this.key = key;
        this.index = index;
        this.content = content;
    }

    @Override
    public final Object invoke(Object a, Object b) {
        // The second argument is unused.
        final Composer composer = (Composer) a;
        ItemComposables.itemContent(
                this.state, this.key, this.index, this.content,
                composer, ChangedFlags.update(1));

        return UnitValue.INSTANCE;
    }
}
