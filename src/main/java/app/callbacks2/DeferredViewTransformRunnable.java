/*
 * A posted retry that reapplies the editor's view transform with a stored rotation and fit flag.
 * ViewTransformAction posts it when the content view has no size yet.
 */
package app.callbacks2;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity;

public final class DeferredViewTransformRunnable implements Runnable {
    public final EditorActivity editor;
    public final int rotation;
    public final boolean fitContent;

    public DeferredViewTransformRunnable(EditorActivity editor, int rotation, boolean fitContent) {
        this.editor = editor;
        this.rotation = rotation;
        this.fitContent = fitContent;
    }

    @Override
    public final void run() {
        int[] iArr = EditorActivity.VALUE_TABLE;
        editor.applyViewTransform(rotation, fitContent);
    }
}
