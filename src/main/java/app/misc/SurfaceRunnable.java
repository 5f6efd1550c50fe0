/*
 * Runnable that calls a on a cj3 target with a stored Surface and a long time.
 */
package app.misc;

import android.view.Surface;

import yads.cj3;

public final class SurfaceRunnable implements Runnable {
    public final cj3 target;
    /**
     * Declared as Object, but the constructor only lets a Surface in, and it is passed to a
     * unchanged.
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
        this.target.a(this.surface, this.time);
    }
}
