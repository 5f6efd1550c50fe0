/*
 * zm1 callback that forwards each source and result pair, unchanged and in the same order, to the
 * stored in1 handler.
 */
package app.callbacks;

import yads.in1;
import yads.mo_2;
import yads.s63;
import yads.zm1;

public final class ForwardingCallback implements zm1 {
    public final in1 handler;

    public ForwardingCallback(in1 handler) {
        this.handler = handler;
    }

    @Override
    public final void a(mo_2 source, s63 result) {
        this.handler.a(source, result);
    }
}
