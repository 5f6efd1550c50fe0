/*
 * Click listener that calls EditorActivity.rotate with 360 for the held activity; the sibling
 * listeners pass 90 and 270.
 */
package app.callbacks2;

import android.view.View;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity;

public final class EditorFullTurnClickListener implements View.OnClickListener {
    public final EditorActivity holder;

    public EditorFullTurnClickListener(EditorActivity editorActivity) {
        this.holder = editorActivity;
    }

    @Override
    public void onClick(View view) {
        EditorActivity.rotate(360, this.holder);
    }
}
