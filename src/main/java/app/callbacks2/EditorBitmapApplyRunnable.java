/*
 * Hands a rendered bitmap to the editor only while its request is still the current one, so
 * results from superseded requests are not shown.
 */
package app.callbacks2;

import android.graphics.Bitmap;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity;

/** Applies the bitmap to the editor if the request is still current, otherwise recycles it. */
public final class EditorBitmapApplyRunnable implements Runnable {
    public final EditorActivity activity;
    public final Bitmap bitmap;
    public final int requestId;

    public EditorBitmapApplyRunnable(
            int requestId, EditorActivity activity, Bitmap bitmap) {
        this.requestId = requestId;
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        int requestId = this.requestId;
        EditorActivity activity = this.activity;
        Bitmap bitmap = this.bitmap;
        // A newer request or a finishing activity makes this result stale, so the bitmap is
        // recycled instead of being handed on.
        if (requestId == activity.currentRequestId && !activity.isFinishing()) {
            activity.applyBitmap(bitmap);
            activity.getPlaceholderView().setDrawClosedPlaceholder(false);
        } else {
            bitmap.recycle();
        }
        // Runs on both branches, so the request is closed whether or not its bitmap was used.
        activity.finishRequest(requestId);
    }
}
