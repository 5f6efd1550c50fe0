/*
 * Runnable that calls a on the stored cj3 with the captured Surface and time.
 */
package app.callbacks;

import android.view.Surface;

import yads.cj3;

public final class SurfaceRunnable implements Runnable {
    public final cj3 target;
    /**
     * The field is declared as Object, though the constructor accepts only a Surface.
     */
    public final Object surface;
    public final long time;

    public SurfaceRunnable(cj3 target, Surface surface, long time) {
        this.target = target;
        this.surface = surface;
        this.time = time;
    }

    @Override
    public final void run() {
        long j = this.time;
        this.target.a(this.surface, j);
    }
}
