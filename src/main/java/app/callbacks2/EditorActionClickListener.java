/*
 * Click listener that forwards a tap to the editor's onDoneClicked. Type 0 of
 * ExportPermissionClickListener makes the same call.
 */
package app.callbacks2;

import android.view.View;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity;

public final class EditorActionClickListener implements View.OnClickListener {
    public final EditorActivity editor;

    public EditorActionClickListener(EditorActivity editor) {
        this.editor = editor;
    }

    @Override
    public final void onClick(View view) {
        int[] iArr = EditorActivity.VALUE_TABLE;
        editor.onDoneClicked();
    }
}
