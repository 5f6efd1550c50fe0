/*
 * Click listener that calls EditorActivity.rotate with 90 for the held activity; sibling listeners
 * pass 270 and 360.
 */
package app.callbacks2;

import android.view.View;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity;

public final class EditorRotateClickListener implements View.OnClickListener {
    public final EditorActivity holder;

    public EditorRotateClickListener(EditorActivity editorActivity) {
        this.holder = editorActivity;
    }

    @Override
    public void onClick(View view) {
        EditorActivity.rotate(90, this.holder);
    }
}
