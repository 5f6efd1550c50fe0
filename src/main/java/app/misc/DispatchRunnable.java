/*
 * Runnable that performs one of two deferred calls chosen by kind, using up to three stored
 * objects. kind 0 calls a on first as a tm1, passing second and third. Any other kind delivers a
 * stored ys.y_2 result to a ys.d_2 callback for the source that is reached through an i_2$a_2$a
 * wrapper.
 */
package app.misc;

import java.io.IOException;

import yads.l51;
import yads.tm1;
import yads.ym1;

import ys.i_2$a_2$a;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public DispatchRunnable(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                ((tm1) this.first).a((l51) this.second, (ym1) this.third);
                return;
            default:
                i_2$a_2$a wrapper = (i_2$a_2$a) this.first;
                ys.d_2 callback = (ys.d_2) this.second;
                ys.y_2 result = (ys.y_2) this.third;
                // The source passed to both callback paths is the wrapper's enclosing outer
                // instance, not the wrapper itself. On the cancel path, the stored result is never
                // handed to the callback.
                ys.i_2.a_2 source = wrapper.this$0;
                // A cancelled source reports a failure instead of the result
                if (source.c.isCanceled()) {
                    callback.a(source, new IOException("Canceled"));
                    return;
                } else {
                    callback.b(source, result);
                    return;
                }
        }
    }
}
