/*
 * Click listener that calls EditorActivity.rotate with 270 for the held activity; sibling
 * listeners pass 90 and 360.
 */
package app.callbacks2;

import android.view.View;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity;

public final class EditorRotateCounterClickListener implements View.OnClickListener {
    public final EditorActivity holder;

    public EditorRotateCounterClickListener(EditorActivity editorActivity) {
        this.holder = editorActivity;
    }

    @Override
    public void onClick(View view) {
        EditorActivity.rotate(270, this.holder);
    }
}
