/*
 * Defers EditorActivity.finishRequest for the id stored as step. Unlike the apply and placeholder
 * runnables, it does not check whether that id is still current.
 */
package app.callbacks2;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity;

/** Finishes the given request on the editor. */
public final class EditorUpdateRunnable implements Runnable {
    public final EditorActivity activity;
    public final int step;

    public EditorUpdateRunnable(int step, EditorActivity activity) {
        this.step = step;
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finishRequest(step);
    }
}
