package app.callbacks2;

import android.media.MediaPlayer;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.FullscreenVideoActivity;

/**
 * Once the media is prepared, records its duration, marks the player ready, seeks to the start
 * position and plays if requested.
 */
public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

    public final FullscreenVideoActivity activity;

    public VideoPreparedListener(FullscreenVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        final int state = FullscreenVideoActivity.sharedState;
        int duration = mediaPlayer.getDuration();
        // A negative duration, which can happen for streams, is stored as 0.
        if (duration < 0) duration = 0;
        final FullscreenVideoActivity activity = this.activity;
        activity.durationMs = duration;
        activity.isPrepared = true;
        activity.updateControls();
        activity.seekTo(activity.startPosition);
        if (activity.shouldPlay) {
            activity.startPlayback();
        }
    }
}
