package app.callbacks2;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.FullscreenVideoActivity;

/** Runs the activity's media transform update again once its content is laid out. */
public final class FullscreenToggleRunnable implements Runnable {
    public final FullscreenVideoActivity activity;
    public final boolean fullscreen;

    public FullscreenToggleRunnable(FullscreenVideoActivity activity, boolean fullscreen) {
        this.activity = activity;
        this.fullscreen = fullscreen;
    }

    @Override
    public void run() {
        // Runs the activity's transform update with the flag captured when this runnable was
        // built, so a later change to the state does not alter it.
        activity.applyMediaTransform(fullscreen);
    }
}
