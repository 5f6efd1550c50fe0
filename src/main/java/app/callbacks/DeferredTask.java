/*
 * Runnable that keeps a target and an argument for later. Kind 0 calls at1.a with the argument as
 * a Map, and any other kind calls ps_2.b with the argument as a g9_2.
 */
package app.callbacks;

import java.util.Map;

import yads.at1;
import yads.g9_2;
import yads.ps_2;

public final class DeferredTask implements Runnable {
    // selects which of the two actions run() performs
    public final int kind;
    public final Object target;
    public final Object argument;

    public DeferredTask(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        if (this.kind != 0) {
            ps_2.b((ps_2) this.target, (g9_2) this.argument);
        } else {
            at1.a((at1) this.target, (Map) this.argument);
        }
    }
}
