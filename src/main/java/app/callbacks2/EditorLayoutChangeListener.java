/*
 * Layout listener that clears the texture view's transform whenever the observed view changes
 * size. For a null mode, or for crop, mask, filters, sound and duration, it then reapplies the
 * editor's view transform with the applied rotation.
 */
package app.callbacks2;

import android.graphics.Matrix;
import android.view.View;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity;

public final class EditorLayoutChangeListener implements View.OnLayoutChangeListener {
    public final EditorActivity editor;

    public EditorLayoutChangeListener(EditorActivity editor) {
        this.editor = editor;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int[] iArr = EditorActivity.VALUE_TABLE;
        // Only a change in width or height counts. A pure move at the same size, such as left 0→10
        // with right 100→110, is ignored.
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            EditorActivity editor = this.editor;
            // An identity matrix wipes any earlier texture transform before the editor reapplies
            // its own.
            editor.textureView().setTransform(new Matrix());
            EditorActivity.EditorMode activeMode = editor.activeMode;
            // A null mode is treated as eligible. Any mode not listed leaves the texture view at
            // identity after a resize.
            if (activeMode == null
                    || activeMode == EditorActivity.EditorMode.CROP
                    || activeMode == EditorActivity.EditorMode.MASK
                    || activeMode == EditorActivity.EditorMode.FILTERS
                    || activeMode == EditorActivity.EditorMode.SOUND
                    || activeMode == EditorActivity.EditorMode.DURATION) {
                editor.applyViewTransform(activeMode == EditorActivity.EditorMode.ROTATE ? editor.previewRotation : editor.appliedRotation, false);
            }
        }
    }
}
