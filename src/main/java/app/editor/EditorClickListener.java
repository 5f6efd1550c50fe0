/*
 * On click, sets the editor's zoom to 200 percent through the static helper that takes the editor
 * as an argument.
 */
package app.editor;

import android.view.View;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity;

public final class EditorClickListener implements View.OnClickListener {
    public final EditorActivity activity;

    public EditorClickListener(EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        EditorActivity.setZoomPercent(200, this.activity);
    }
}
