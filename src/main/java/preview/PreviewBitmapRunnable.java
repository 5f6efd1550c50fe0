package preview;

import android.graphics.Bitmap;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.FullscreenVideoActivity;

/** Runs on the main thread with a rendered preview bitmap. */
public final class PreviewBitmapRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Bitmap bitmap;

    public PreviewBitmapRunnable(int kind, Object target, Bitmap bitmap) {
        this.kind = kind;
        this.target = target;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 1:
                FullscreenVideoActivity activity = (FullscreenVideoActivity) this.target;
                // A closing screen no longer shows it, so the bitmap is freed at once.
                if (activity.isFinishing() || activity.isDestroyed()) {
                    if (!bitmap.isRecycled()) bitmap.recycle();
                    return;
                }
                // The filtered photo is kept in cachedBitmap, which onDestroy frees; the one it
                // replaces is freed after the view holds the new one.
                Bitmap previous = activity.cachedBitmap;
                activity.cachedBitmap = bitmap;
                activity.imagePreview.setImageBitmap(bitmap);
                if (previous != null && previous != bitmap && !previous.isRecycled()) {
                    previous.recycle();
                }
                // The crop needs the view's size, so it runs after the next layout pass.
                activity.workspaceVideo.post(activity::applyImageCrop);
                return;
            default:
                throw new IllegalArgumentException("Unknown kind " + this.kind);
        }
    }
}
