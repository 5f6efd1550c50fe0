/*
 * Callback that cancels the stored CancellableJob with a null cause whenever it is invoked. The
 * Throwable it receives is cast but never passed on.
 */
package teldeza.startup;

import coroutines.CancellableJob;

import io.ValueCallback;

import unit.UnitValue;

public final class ScopeCanceller implements ValueCallback {

    public final CancellableJob scope;

    public ScopeCanceller(CancellableJob coroutineScope) {
        this.scope = coroutineScope;
    }

    @Override // io.ValueCallback
    public Object invoke(Object obj) {
        Throwable e = (Throwable) obj;
        this.scope.cancel(null);
        return UnitValue.INSTANCE;
    }
}
