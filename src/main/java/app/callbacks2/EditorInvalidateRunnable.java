/*
 * Runnable that calls the editor's invalidateOverlay, so the overlay redraw can be posted and run
 * later instead of inline.
 */
package app.callbacks2;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity;

public final class EditorInvalidateRunnable implements Runnable {
    public final EditorActivity editor;

    public EditorInvalidateRunnable(EditorActivity editor) {
        this.editor = editor;
    }

    @Override
    public final void run() {
        int[] iArr = EditorActivity.VALUE_TABLE;
        editor.invalidateOverlay();
    }
}
