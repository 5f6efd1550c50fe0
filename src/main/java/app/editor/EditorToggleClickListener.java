/*
 * Commits the editor's pending edit on click, whichever view was clicked.
 */
package app.editor;

import android.view.View;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity;

public final class EditorToggleClickListener implements View.OnClickListener {
    public final EditorActivity activity;

    public EditorToggleClickListener(EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.commitEdit();
    }
}
