/*
 * Reapplies the current tool, re-centres the overlay and re-renders the mask preview, in that
 * order, so the render comes after the tool and position are set.
 */
package app.editor;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity;

public final class EditorResumeRunnable implements Runnable {
    public final EditorActivity activity;

    public EditorResumeRunnable(EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        EditorActivity editorActivity = this.activity;
        editorActivity.applyCurrentTool();
        editorActivity.centerOverlay();
        editorActivity.renderMaskPreview(true);
    }
}
