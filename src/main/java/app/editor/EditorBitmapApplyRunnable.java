/*
 * Delivers a finished preview bitmap to the editor on a later turn, but only while its request id
 * still matches the editor's frame revision.
 */
package app.editor;

import android.graphics.Bitmap;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity;

public final class EditorBitmapApplyRunnable implements Runnable {
    public final int requestId;
    public final EditorActivity activity;
    public final Bitmap bitmap;

    public EditorBitmapApplyRunnable(int i, EditorActivity editorActivity, Bitmap bitmap) {
        this.requestId = i;
        this.activity = editorActivity;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        int i = this.requestId;
        EditorActivity editorActivity = this.activity;
        Bitmap bitmap = this.bitmap;
        // For a stale request or a finishing editor the bitmap is recycled instead of shown.
        // Either way the request's selection state is reset afterwards.
        if (i != editorActivity.frameRevision || editorActivity.isFinishing()) {
            bitmap.recycle();
            editorActivity.resetIfSelected(i);
            return;
        }
        editorActivity.setPreviewBitmap(bitmap);
        editorActivity.getMaskFreehandOverlay().setDrawClosedPlaceholder(false);
        editorActivity.resetIfSelected(i);
    }
}
