package preview;

import android.graphics.Bitmap;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.FullscreenVideoActivity;

/** Runs on the main thread with a rendered preview bitmap. */
public final class PreviewBitmapRunnable implements Runnable {
    // a selects the action, b is its target, c the bitmap.
    public final int a;
    public final Object b;
    public final Bitmap c;

    public PreviewBitmapRunnable(int kind, Object target, Bitmap bitmap) {
        this.a = kind;
        this.b = target;
        this.c = bitmap;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 1:
                FullscreenVideoActivity activity = (FullscreenVideoActivity) this.b;
                Bitmap bitmap = this.c;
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
                throw new IllegalArgumentException("Unknown kind " + this.a);
        }
    }
}
