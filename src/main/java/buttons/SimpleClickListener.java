/*
 * Play/pause toggle: each click reads whether the video view is playing and does the opposite, so
 * one button both starts and pauses the result preview.
 */
package buttons;

import android.view.View;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.VideoTrimActivity;

/** VideoTrimActivity's play/pause button for the result's preview. */
public final class SimpleClickListener implements View.OnClickListener {
    public final VideoTrimActivity activity;
    public final int kind;

    public SimpleClickListener(VideoTrimActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (activity.videoView.isPlaying()) {
            activity.videoView.pause();
        } else {
            // A start after pause resumes from the paused position rather than from the beginning.
            activity.videoView.start();
        }
    }
}
