/*
 * Forwards every click on this editor control to EditorActivity.handleControlClick. It keeps no
 * state beyond the activity reference.
 */
package app.callbacks2;

import android.view.View;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity;

public final class EditorControlClickListener implements View.OnClickListener {
    public final EditorActivity activity;

    public EditorControlClickListener(EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.handleControlClick();
    }
}
