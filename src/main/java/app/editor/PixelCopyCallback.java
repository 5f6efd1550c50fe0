/*
 * Completes a PixelCopy request. It runs the pending visibility update first, then passes the
 * bitmap to the result callback when the copy succeeded.
 */
package app.editor;

import android.graphics.Bitmap;
import android.view.PixelCopy;

import kotlin.jvm.functions.Function0;

public final class PixelCopyCallback implements PixelCopy.OnPixelCopyFinishedListener {
    public final EditorVisibilityAction pendingUpdate;
    public final Bitmap bitmap;
    public final EditorBitmapCallback onResult;

    public PixelCopyCallback(EditorVisibilityAction editorVisibilityAction, Bitmap bitmap, EditorBitmapCallback editorBitmapCallback) {
        this.pendingUpdate = editorVisibilityAction;
        this.bitmap = bitmap;
        this.onResult = editorBitmapCallback;
    }

    @Override
    public final void onPixelCopyFinished(int copyResult) {
        Function0 safeResume = pendingUpdate;
        safeResume.invoke();
        // 0 is PixelCopy.SUCCESS. On any other code the bitmap is recycled and null is passed,
        // which makes the result callback fall back to a direct capture.
        if (copyResult == 0) {
            this.onResult.invoke(this.bitmap);
        } else {
            this.bitmap.recycle();
            this.onResult.invoke(null);
        }
    }
}
