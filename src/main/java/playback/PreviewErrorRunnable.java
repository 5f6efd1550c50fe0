package playback;

import android.net.Uri;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.FullscreenVideoActivity;

/** Runs on the main thread when the filtered photo could not be decoded. */
public final class PreviewErrorRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Uri uri;

    public PreviewErrorRunnable(int kind, Object target, Uri uri) {
        this.kind = kind;
        this.target = target;
        this.uri = uri;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 3:
                FullscreenVideoActivity activity = (FullscreenVideoActivity) this.target;
                if (activity.isFinishing() || activity.isDestroyed()) return;
                // The photo is still shown, unfiltered, through the image loader.
                activity.loadImagePreview(this.uri);
                return;
            default:
                throw new IllegalArgumentException("Unknown kind " + this.kind);
        }
    }
}
