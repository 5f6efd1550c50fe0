/*
 * MediaDrm event listener that forwards every event to the stored wx0 handler. It passes the
 * source captured at construction together with the session id, event code, extra value and data
 * bytes.
 */
package app.callbacks;

import android.media.MediaDrm;

import yads.ad0;
import yads.ln0;
import yads.wx0;

public final class DrmEventListener implements MediaDrm.OnEventListener {
    public final wx0 handler;
    public final ln0 source;

    public DrmEventListener(wx0 handler, ad0 source) {
        this.handler = handler;
        this.source = source;
    }

    @Override
    public final void onEvent(MediaDrm mediaDrm, byte[] sessionId, int event, int extra, byte[] data) {
        this.handler.a(this.source, mediaDrm, sessionId, event, extra, data);
    }
}
