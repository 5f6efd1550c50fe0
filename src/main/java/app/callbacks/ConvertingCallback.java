/*
 * Adapter over one untyped target that serves three roles, each casting the target to a different
 * type. a(long) delegates to bw0, registerCallback adds the target to ObserverRegistry's
 * observers, and invoke passes the target and its argument to kb0.e.
 */
package app.callbacks;

import collections.IterableUtils;

import state.ObserverRegistry;

import yads.af_2;
import yads.bw0;
import yads.kb0;
import yads.mf1;
import yads.qp_2;
import yads.ye_2;

public final class ConvertingCallback implements mf1, qp_2 {
    public final Object target;

    public ConvertingCallback(Object target) {
        this.target = target;
    }

    @Override
    public long a(long value) {
        return ((bw0) this.target).a(value);
    }

    public void registerCallback() {
        io.TwoArgFunction observer = (io.TwoArgFunction) this.target;
        Object lock = ObserverRegistry.lock;
        // The observers list is read, combined and reassigned inside one lock, so the step is
        // atomic against any other code that holds the same lock.
        synchronized (lock) {
            ObserverRegistry.observers = IterableUtils.combine((Iterable) ObserverRegistry.observers, observer);
            lang.NoResult unit = lang.NoResult.INSTANCE;
        }
    }

    @Override
    public void invoke(Object obj) {
        kb0.e((ye_2) this.target, (af_2) obj);
    }
}
