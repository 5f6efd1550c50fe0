/*
 * Closes the request whose id is stored in step when run. It makes no staleness or finishing
 * check, so it behaves the same as EditorUpdateRunnable.
 */
package app.callbacks2;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity;

/** Finishes the given request on the editor. */
public final class EditorYieldRunnable implements Runnable {
    public final EditorActivity activity;
    public final int step;

    public EditorYieldRunnable(int step, EditorActivity activity) {
        this.step = step;
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finishRequest(step);
    }
}
