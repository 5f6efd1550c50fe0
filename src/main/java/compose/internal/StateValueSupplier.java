/*
 * Reads the list state's collection info from its semantics object again on every call.
 */
package compose.internal;

import io.Action;

public final class StateValueSupplier implements Action {

    public final ListState state;

    public StateValueSupplier(ListState state) {
        this.state = state;
    }

    @Override
    public final Object invoke() {
        return this.state.semantics.collectionInfo();
    }
}
