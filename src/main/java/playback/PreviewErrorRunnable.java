package playback;

import android.net.Uri;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.FullscreenVideoActivity;

/** Runs on the main thread when the filtered photo could not be decoded. */
public final class PreviewErrorRunnable implements Runnable {
    // a selects the action, b is its target, c the photo.
    public final int a;
    public final Object b;
    public final Uri c;

    public PreviewErrorRunnable(int kind, Object target, Uri uri) {
        this.a = kind;
        this.b = target;
        this.c = uri;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 3:
                FullscreenVideoActivity activity = (FullscreenVideoActivity) this.b;
                if (activity.isFinishing() || activity.isDestroyed()) return;
                // The photo is still shown, unfiltered, through the image loader.
                activity.loadImagePreview(this.c);
                return;
            default:
                throw new IllegalArgumentException("Unknown kind " + this.a);
        }
    }
}
