/*
 * Reapplies the editor's crop matrix when run; it holds no state beyond the editor reference.
 */
package app.editor;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity;

public final class EditorRefreshRunnable implements Runnable {
    public final EditorActivity activity;

    public EditorRefreshRunnable(EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.applyCropMatrix();
    }
}
