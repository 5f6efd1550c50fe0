/*
 * Function that rotates the editor's content view about its centre, scales it by rotationScale for
 * that angle and clears any translation, then returns UnitValue. Unlike ViewTransformAction, it
 * ignores zoom and pan and does not wait for layout.
 */
package app.callbacks2;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity;
import common.UnitValue;

public final class RotationUpdateAction implements io.NoArgFunction {
    public final EditorActivity editor;
    public final int rotation;
    public final boolean fitContent;

    public RotationUpdateAction(EditorActivity editor, int rotation, boolean fitContent) {
        this.editor = editor;
        this.rotation = rotation;
        this.fitContent = fitContent;
    }

    @Override
    public final Object invoke() {
        int[] iArr = EditorActivity.VALUE_TABLE;
        EditorActivity editor = this.editor;
        int width = editor.contentView().getWidth();
        int height = editor.contentView().getHeight();
        // The pivot is set only once the view has a size. While the size is 0, the previous pivot
        // stays.
        if (width > 0 && height > 0) {
            editor.contentView().setPivotX(width / 2.0f);
            editor.contentView().setPivotY(height / 2.0f);
        }
        editor.contentView().setRotation(rotation);
        float scale = editor.rotationScale(rotation);
        editor.contentView().setScaleX(scale);
        editor.contentView().setScaleY(scale);
        // Translation is cleared, so any earlier pan is dropped under the new rotation.
        editor.contentView().setTranslationX(0.0f);
        editor.contentView().setTranslationY(0.0f);
        // onTransformApplied is called only when fitContent is true.
        if (fitContent) {
            editor.onTransformApplied();
        }
        return UnitValue.INSTANCE;
    }
}
