/*
 * MediaDrm event listener that forwards every event to a wx0 handler together with the stored
 * session. It passes on the MediaDrm, session id, event and extra codes, and data unchanged.
 */
package app.misc;

import android.media.MediaDrm;

import yads.ad0;
import yads.ln0;
import yads.wx0;

public final class DrmEventForwarder implements MediaDrm.OnEventListener {
    public final wx0 handler;
    /**
     * Declared as ln0 but filled from an ad0 constructor parameter, so ad0 must be assignable to
     * ln0.
     */
    public final ln0 session;

    public DrmEventForwarder(wx0 handler, ad0 session) {
        this.handler = handler;
        this.session = session;
    }

    @Override // android.media.MediaDrm.OnEventListener
    public final void onEvent(MediaDrm mediaDrm, byte[] sessionId, int event, int extra, byte[] data) {
        this.handler.a(this.session, mediaDrm, sessionId, event, extra, data);
    }
}
