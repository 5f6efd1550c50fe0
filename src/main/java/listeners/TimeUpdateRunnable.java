/*
 * Turns one elapsed-time reading into a percentage and puts it on ImageActivity's progress bar and
 * status text, taking the total from the activity's encoderConfig.
 */
package listeners;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.R;
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.ImageActivity;

/** Shows how far the conversion is: timeMs of the video written, out of the configured duration. */
public final class TimeUpdateRunnable implements Runnable {
    public final ImageActivity activity;
    public final int timeMs;
    public final int kind;

    public TimeUpdateRunnable(ImageActivity activity, int timeMs, int kind) {
        this.activity = activity;
        this.timeMs = timeMs;
        this.kind = kind;
    }

    @Override
    public void run() {
        // A zero duration becomes 1 so the division cannot fail, and 100L keeps the product in
        // long; 2500 of 10000 ms gives 25, and 12000 is capped at 100.
        long duration = Math.max(1, activity.encoderConfig.duration);
        int percent = (int) Math.min(100, timeMs * 100L / duration);
        activity.progressBar.setProgress(percent);
        activity.statusText.setText(activity.getString(R.string.encoding_progress, percent));
    }
}
