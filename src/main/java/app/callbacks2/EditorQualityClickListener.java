/*
 * Click listener that calls the static applyQuality with the fixed value 75 for its editor, so
 * every tap applies the same value.
 */
package app.callbacks2;

import android.view.View;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity;

public final class EditorQualityClickListener implements View.OnClickListener {
    public final EditorActivity editor;

    public EditorQualityClickListener(EditorActivity editor) {
        this.editor = editor;
    }

    @Override
    public final void onClick(View view) {
        EditorActivity.applyQuality(75, editor);
    }
}
