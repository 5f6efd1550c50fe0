/*
 * Rotates the media content view around its centre to the editor's stored rotation.
 */
package app.editor;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity;

import io.Action;
import core.UnitValue;

public final class EditorRotationAction implements Action {
    public final EditorActivity activity;

    public EditorRotationAction(EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        EditorActivity editorActivity = this.activity;
        int width = editorActivity.getMediaContent().getWidth();
        int height = editorActivity.getMediaContent().getHeight();
        // A view that is not laid out yet reports a size of 0; the pivot is then left as it is and
        // only the rotation is set.
        if (width > 0 && height > 0) {
            editorActivity.getMediaContent().setPivotX(width / 2.0f);
            editorActivity.getMediaContent().setPivotY(height / 2.0f);
        }
        // rotationSteps goes straight to setRotation, which reads it as degrees.
        editorActivity.getMediaContent().setRotation(editorActivity.rotationSteps);
        return UnitValue.INSTANCE;
    }
}
