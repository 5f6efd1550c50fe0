/*
 * Action whose behavior depends on kind: kind 0 runs a Warmup target and returns 300,000. Any
 * other kind treats the target as an ObserverRegistry and hands each occupied key of every
 * observer's set to that observer's callback. Delivery runs under the registry's lock, guarded by
 * a dispatching flag, and the whole pass repeats while the registry reports pending work.
 */
package packageutil;

import io.Action;
import io.ResultCallback;
import ok.Warmup;
import q0.EntryList;
import sn.UnitValue;
import v.ObjectSet;
import y0.ObserverRegistry;

public final class DispatchingInvoker implements Action {
    public final Object target;
    public final int kind;

    public DispatchingInvoker(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                ((Warmup) target).invoke();
                return 5L * 60_000L;
            default:
                ObserverRegistry registry = (ObserverRegistry) target;
                do {
                    synchronized (registry.lock) {
                        // The lock is reentrant, so a callback that starts dispatch again on the
                        // same thread gets here with the flag set and skips the nested pass
                        // instead of walking the sets a second time.
                        if (!registry.dispatching) {
                            registry.dispatching = true;
                            try {
                                EntryList ol = registry.entries;
                                Object[] edata = ol.items;
                                int esize = ol.size;
                                for (int i = 0; i < esize; i++) {
                                    ObserverRegistry.Observer o = (ObserverRegistry.Observer) edata[i];
                                    ObjectSet t = o.set;
                                    ResultCallback<Object, UnitValue> block = o.callback;
                                    Object[] keys = t.keys;
                                    long[] ctrl = t.control;
                                    // Each control word covers eight slots; with fewer than two
                                    // words, last is negative and the set is not scanned at all.
                                    int last = ctrl.length - 2;
                                    if (last >= 0) {
                                        for (int g = 0; ; g++) {
                                            long group = ctrl[g];
                                            // True unless every byte of the word has its top bit
                                            // set and its lowest bit clear; such a word has every
                                            // byte at least 128, so none of its slots could reach
                                            // the callback and the word is skipped.
                                            if ((~group << 7 & group & 0x8080808080808080L)
                                                    != -9187201950435737472L) {
                                                // limit is 8 for every word before last and 7 for
                                                // last itself: with g equal to last, ~0 >>> 31 is 1,
                                                // so 8 - 1 = 7.
                                                int limit = 8 - (~(g - last) >>> 31);
                                                for (int j = 0; j < limit; j++) {
                                                    // A byte below 128 (top bit clear) marks a slot
                                                    // whose key is delivered; slot j of word g is keys
                                                    // index g*8+j, so g=2, j=3 reads keys[19].
                                                    if ((group & 0xffL) < 128L)
                                                        block.invoke(keys[(g << 3) + j]);
                                                    group >>= 8;
                                                }
                                                // Only the last word yields a limit of 7, so the
                                                // scan ends right after it.
                                                if (limit != 8) break;
                                            }
                                            if (g == last) break;
                                        }
                                    }
                                    // Runs once per observer, after that observer's set has been
                                    // walked.
                                    t.clearDeleted();
                                }
                            } finally {
                                // Reset in finally so a callback that throws does not leave
                                // dispatching true, which would make every later pass skip
                                // delivery.
                                registry.dispatching = false;
                            }
                        }
                        UnitValue unit = UnitValue.INSTANCE;
                    }
                } while (registry.hasPending());
                return UnitValue.INSTANCE;
        }
    }
}
