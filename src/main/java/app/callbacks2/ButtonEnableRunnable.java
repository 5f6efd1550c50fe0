package app.callbacks2;

import android.view.View;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity;

/**
 * Refreshes the timeline and enables the action button when the count exceeds the limit or the
 * flag is set.
 */
public final class ButtonEnableRunnable implements Runnable {
    public final EditorActivity activity;
    public final boolean enabled;
    public final int count;
    public final int limit;

    public ButtonEnableRunnable(EditorActivity activity, int count, int limit, boolean enabled) {
        this.activity = activity;
        this.count = count;
        this.limit = limit;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        EditorActivity editorActivity = activity;
        editorActivity.refreshTimeline();
        View view = editorActivity.actionButton;
        if (view != null) {
            // The button is enabled when count is strictly above limit or when the flag is set;
            // for example, count 2 with limit 2 stays disabled unless the flag is set.
            boolean shouldEnable = (count > limit) || enabled;
            view.setEnabled(shouldEnable);
        }
    }
}
