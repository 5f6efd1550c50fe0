package app.callbacks2;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity;

/** Turns on the placeholder drawing if the request is still current, then finishes the request. */
public final class EditorPlaceholderRunnable implements Runnable {
    public final EditorActivity activity;
    public final int requestId;

    public EditorPlaceholderRunnable(int requestId, EditorActivity activity) {
        this.requestId = requestId;
        this.activity = activity;
    }

    @Override
    public void run() {
        int requestId = this.requestId;
        EditorActivity activity = this.activity;
        // Drawing is turned on only for the current request, but the request is always finished.
        if (requestId == activity.currentRequestId) {
            activity.getPlaceholderView().setDrawClosedPlaceholder(true);
        }
        activity.finishRequest(requestId);
    }
}
