/*
 * Disposable that cancels a pending Runnable: dispose() passes the stored callback to
 * removeCallbacks on the owner's handler.
 */
package handlers;

import disposal.Disposable;

public final class RemoveCallbackDisposable implements Disposable {

    public final HandlerHost owner;
    public final Runnable callback;

    public RemoveCallbackDisposable(HandlerHost owner, Runnable callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override public final void dispose() {
        owner.handler.removeCallbacks(callback);
    }
}
