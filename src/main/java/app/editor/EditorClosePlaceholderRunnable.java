/*
 * Shows the mask overlay's closed placeholder for a preview request only while its id still equals
 * the editor's frame revision. It then resets that request's selection state in every case.
 */
package app.editor;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity;

public final class EditorClosePlaceholderRunnable implements Runnable {
    public final int requestId;
    public final EditorActivity activity;

    public EditorClosePlaceholderRunnable(int i, EditorActivity editorActivity) {
        this.requestId = i;
        this.activity = editorActivity;
    }

    @Override
    public final void run() {
        int i = this.requestId;
        EditorActivity editorActivity = this.activity;
        if (i == editorActivity.frameRevision) {
            editorActivity.getMaskFreehandOverlay().setDrawClosedPlaceholder(true);
        }
        editorActivity.resetIfSelected(i);
    }
}
