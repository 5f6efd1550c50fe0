/*
 * Ignores its argument and returns a new PinnableItemDisposer for the captured PinnableItem on
 * every call.
 */
package compose.internal;

import io.ResultCallback;

public final class ContainerFactory implements ResultCallback {

    public final PinnableItem source;

    public ContainerFactory(PinnableItem source) {
        this.source = source;
    }

    @Override
    public final Object invoke(Object state) {
        return new PinnableItemDisposer(this.source);
    }
}
