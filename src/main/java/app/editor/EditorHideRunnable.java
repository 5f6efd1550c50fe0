/*
 * Only resets the editor's selection state for the stored request id, with no frame-revision
 * check, so it acts the same for stale and current requests.
 */
package app.editor;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity;

public final class EditorHideRunnable implements Runnable {
    public final EditorActivity activity;
    public final int requestId;

    public EditorHideRunnable(int i, EditorActivity editorActivity) {
        this.activity = editorActivity;
        this.requestId = i;
    }

    @Override
    public final void run() {
        this.activity.resetIfSelected(this.requestId);
    }
}
