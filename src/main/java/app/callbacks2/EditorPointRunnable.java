/*
 * Runnable that carries an x,y pair and passes it to the editor's updateTouchPoint when run, so a
 * touch position update can be deferred.
 */
package app.callbacks2;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity;

public final class EditorPointRunnable implements Runnable {
    public final EditorActivity editor;
    public final float x;
    public final float y;

    public EditorPointRunnable(EditorActivity editor, float x, float y) {
        this.editor = editor;
        this.x = x;
        this.y = y;
    }

    @Override
    public final void run() {
        int[] iArr = EditorActivity.VALUE_TABLE;
        editor.updateTouchPoint(x, y);
    }
}
