/*
 * Runnable that calls refreshLayout on its editor, so the layout refresh can be posted and run
 * later.
 */
package app.callbacks2;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity;

public final class EditorRefreshRunnable implements Runnable {
    public final EditorActivity editor;

    public EditorRefreshRunnable(EditorActivity editor) {
        this.editor = editor;
    }

    @Override
    public final void run() {
        int[] iArr = EditorActivity.VALUE_TABLE;
        editor.refreshLayout();
    }
}
