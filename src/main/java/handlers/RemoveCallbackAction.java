/*
 * Callback run with a Throwable argument that cancels the stored p_2 callback on the owner's
 * handler and then returns the shared unit value.
 */
package handlers;

import com.applovin.impl.sdk.nativeAd.p_2;
import core.UnitValue;
import io.ResultCallback;

public final class RemoveCallbackAction implements ResultCallback {

    public final HandlerHost owner;
    public final p_2 callback;

    public RemoveCallbackAction(HandlerHost owner, p_2 callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override public final Object invoke(Object obj) {
        Throwable it = (Throwable) obj;
        owner.handler.removeCallbacks(callback);
        return UnitValue.INSTANCE;
    }
}
