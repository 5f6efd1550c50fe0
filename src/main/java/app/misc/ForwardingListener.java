/*
 * zm1 listener that hands each (mo_2, s63) pair unchanged to an in1 delegate, so the delegate sees
 * exactly the arguments received.
 */
package app.misc;

import yads.in1;
import yads.mo_2;
import yads.s63;
import yads.zm1;

public final class ForwardingListener implements zm1 {
    public final in1 delegate;

    public ForwardingListener(in1 delegate) {
        this.delegate = delegate;
    }

    @Override // yads.zm1
    public final void a(mo_2 first, s63 second) {
        this.delegate.a(first, second);
    }
}
