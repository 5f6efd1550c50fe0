/*
 * Resumes editor playback by calling resumePlayback(true), but only if the activity is not
 * finishing or destroyed and has at least one item.
 */
package app.callbacks2;

import androidx.lifecycle.Lifecycle;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity;

public final class EditorResumeTask implements Runnable {
    public final EditorActivity holder;

    public EditorResumeTask(EditorActivity editorActivity) {
        this.holder = editorActivity;
    }

    @Override
    public void run() {
        EditorActivity editorActivity = this.holder;
        if (!editorActivity.isFinishing() && !editorActivity.isDestroyed()) {
            if (!editorActivity.items.isEmpty()) {
                // RESUMED is the highest Lifecycle state, so this passes only while the activity
                // is actually resumed; a task run while paused or stopped does nothing.
                if (editorActivity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                    editorActivity.resumePlayback(true);
                }
            }
        }
    }
}
