/*
 * Calls updatePreview(false) on the stored EditorActivity only when its items list is non-empty
 * and activeTask is null; otherwise running it has no effect.
 */
package app.callbacks2;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity;

public final class EditorResumeCheck implements Runnable {
    public final EditorActivity holder;

    public EditorResumeCheck(EditorActivity editorActivity) {
        this.holder = editorActivity;
    }

    @Override
    public void run() {
        EditorActivity editorActivity = this.holder;
        if (!editorActivity.items.isEmpty() && editorActivity.activeTask == null) {
            editorActivity.updatePreview(false);
        }
    }
}
