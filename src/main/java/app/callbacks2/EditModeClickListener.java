/*
 * Listener for an editor tab: each click passes the tool fixed at construction to
 * EditorActivity.selectMode.
 */
package app.callbacks2;

import android.view.View;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity;

public final class EditModeClickListener implements View.OnClickListener {
    public final EditorActivity activity;
    /**
     * The tool this tab opens; selectMode returns at once when it is already the active tool.
     */
    public final EditorActivity.EditMode action;

    public EditModeClickListener(EditorActivity activity, EditorActivity.EditMode action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        // Selects the mode captured when this listener was bound.
        activity.selectMode(action);
    }
}
