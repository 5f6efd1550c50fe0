/*
 * Runnable that delivers a stored argument to a stored target. Kind 0 passes the argument as a pa0
 * to cj3.c, and any other kind feeds it to a ValueConsumer.
 */
package app.callbacks;

import functional.ValueConsumer;

import yads.cj3;
import yads.pa0;

public final class DispatchRunnable implements Runnable {
    // selects which of the two actions run() performs
    public final int kind;
    public final Object target;
    public final Object argument;

    public DispatchRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Every nonzero kind, negatives included, takes the consumer path.
        if (this.kind != 0) {
            ((ValueConsumer) this.target).accept(this.argument);
        } else {
            ((cj3) this.target).c((pa0) this.argument);
        }
    }
}
