/*
 * Defers a call to EditorActivity.updateEditingState until run, passing the boolean fixed at
 * construction so later state changes do not alter it.
 */
package app.callbacks2;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity;

/** Passes the captured flag to the editor's state update. */
public final class EditorStateRunnable implements Runnable {
    public final EditorActivity activity;
    public final boolean value;

    public EditorStateRunnable(EditorActivity activity, boolean value) {
        this.activity = activity;
        this.value = value;
    }

    @Override
    public void run() {
        activity.updateEditingState(value);
    }
}
