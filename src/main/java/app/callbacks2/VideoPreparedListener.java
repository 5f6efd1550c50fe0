package app.callbacks2;

import android.media.MediaPlayer;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.FullscreenVideoActivity;

/**
 * Once the music is prepared, records its duration, marks it ready, seeks it to the timeline
 * position and plays it if playback is on.
 */
public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

    public final FullscreenVideoActivity activity;

    public VideoPreparedListener(FullscreenVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        int duration = mediaPlayer.getDuration();
        // A negative duration, which can happen for streams, is stored as 0.
        if (duration < 0) duration = 0;
        final FullscreenVideoActivity activity = this.activity;
        activity.musicDurationMs = duration;
        activity.musicPrepared = true;
        activity.applyVolumes();
        activity.seekMusic(activity.currentPositionMs);
        if (activity.playing) {
            activity.resumeMusic();
        }
    }
}
