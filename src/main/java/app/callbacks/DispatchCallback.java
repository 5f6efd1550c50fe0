/*
 * do0 callback that relays every message given to a() to the stored zn0 through its b method.
 */
package app.callbacks;

import yads.co0;
import yads.do0;
import yads.zn0;

public final class DispatchCallback implements do0 {
    public final zn0 relay;

    public DispatchCallback(zn0 relay) {
        this.relay = relay;
    }

    public final void a(co0 message) {
        this.relay.b(message);
    }
}
