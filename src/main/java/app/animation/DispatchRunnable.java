/*
 * Lets one Runnable class carry several unrelated jobs: run casts the payload to the type its kind
 * expects, then either updates a drawable's composition layer or hands the payload to a matching
 * static method.
 */
package app.animation;

import java.util.concurrent.Semaphore;

import yads.ov2;
import yads.qv2;

// Runs one of several unrelated actions on the payload, chosen by kind.
public final class DispatchRunnable implements Runnable {

    /**
     * Selects the branch in run; any value other than 0 to 3 falls to the default branch, which
     * expects a tasks.QueuedTask payload.
     */
    public final int kind;
    public final Object payload;

    /**
     * The arguments come payload first, then kind.
     */
    public DispatchRunnable(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // A payload whose class does not fit its kind throws ClassCastException at the cast.
        switch (kind) {
            case 0: {
                CompositionDrawable drawable = (CompositionDrawable) payload;
                Semaphore semaphore = drawable.progressSemaphore;
                layers.CompositionLayer compositionLayer = drawable.compositionLayer;
                // Without a composition layer the semaphore is never touched.
                if (compositionLayer != null) {
                    try {
                        // Holding progressSemaphore keeps this progress update from overlapping
                        // other code that holds the same semaphore.
                        semaphore.acquire();
                        compositionLayer.setProgress(drawable.animator.getProgressValue());
                    } catch (InterruptedException e) {
                        // An interrupted update is skipped.
                    } finally {
                        semaphore.release();
                    }
                }
                return;
            }
            case 1: {
                com.applovin.impl.mediation.h_2 adImpl = (com.applovin.impl.mediation.h_2) payload;
                com.applovin.impl.mediation.h_2.k(adImpl);
                return;
            }
            case 2: {
                com.applovin.impl.sdk.f_2 manager = (com.applovin.impl.sdk.f_2) payload;
                com.applovin.impl.sdk.f_2.a(manager);
                return;
            }
            case 3: {
                qv2 target = (qv2) payload;
                ov2.a(target);
                return;
            }
            default: {
                tasks.QueuedTask provider = (tasks.QueuedTask) payload;
                tasks.QueuedTask.runTask(provider);
                return;
            }
        }
    }
}
