/*
 * On click, calls the static EditorActivity.applyPresetValue with the fixed value 150 and this
 * listener's activity; the clicked view is ignored.
 */
package app.callbacks2;

import android.view.View;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity;

public final class EditorPresetClickListener implements View.OnClickListener {
    public final EditorActivity activity;

    public EditorPresetClickListener(EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        EditorActivity.applyPresetValue(150, activity);
    }
}
