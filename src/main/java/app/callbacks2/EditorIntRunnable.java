/*
 * Runnable that carries one int and passes it to the editor's applyValue when run. Its constructor
 * takes the value first, then the editor.
 */
package app.callbacks2;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity;

public final class EditorIntRunnable implements Runnable {
    public final EditorActivity editor;
    public final int value;

    public EditorIntRunnable(int value, EditorActivity editor) {
        this.editor = editor;
        this.value = value;
    }

    @Override
    public final void run() {
        int[] iArr = EditorActivity.VALUE_TABLE;
        editor.applyValue(value);
    }
}
