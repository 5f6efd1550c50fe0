package app.callbacks2;

import android.graphics.Bitmap;
import android.view.PixelCopy;

/**
 * Restores the preview visibility after a PixelCopy, then passes the copied bitmap, or null on
 * failure, to the callback.
 */
public final class PixelCopyFinishedListener implements PixelCopy.OnPixelCopyFinishedListener {
    public final EditorVisibilityAction action;
    public final Bitmap bitmap;
    public final EditorBitmapCallback callback;

    public PixelCopyFinishedListener(
            EditorVisibilityAction action, Bitmap bitmap, EditorBitmapCallback callback) {
        this.action = action;
        this.bitmap = bitmap;
        this.callback = callback;
    }

    @Override
    public void onPixelCopyFinished(int copyResult) {
        // The preview visibility is restored first, whatever the copy result, because the views
        // were hidden for the capture.
        action.invoke();
        Bitmap bitmap = this.bitmap;
        EditorBitmapCallback callback = this.callback;
        // 0 is PixelCopy.SUCCESS; on failure the unused bitmap is recycled and the callback
        // receives null.
        if (copyResult == 0) {
            callback.invoke(bitmap);
        } else {
            bitmap.recycle();
            callback.invoke(null);
        }
    }
}
