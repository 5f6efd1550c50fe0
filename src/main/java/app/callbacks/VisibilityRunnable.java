/*
 * Runnable over one target: kind 0 passes it to jm_2.a, and any other kind passes it to
 * DivVisibilityActionTracker.a.
 */
package app.callbacks;

import com.yandex.div.core.view2.DivVisibilityActionTracker;

import yads.jm_2;

public final class VisibilityRunnable implements Runnable {
    // selects which of the two actions run() performs
    public final int kind;
    public final Object target;

    public VisibilityRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                jm_2.a((jm_2) this.target);
                break;
            // Every nonzero kind, negatives included, reaches this branch, so the target must then
            // be a DivVisibilityActionTracker.
            default:
                DivVisibilityActionTracker.a((DivVisibilityActionTracker) this.target);
                break;
        }
    }
}
