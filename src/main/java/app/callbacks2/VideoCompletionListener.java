/*
 * Runs when the music player reaches its end. The track restarts only if the activity is still
 * playing and the music is prepared. It is sought to currentPositionMs first, so it realigns with
 * the timeline rather than with position 0.
 */
package app.callbacks2;

import android.media.MediaPlayer;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.FullscreenVideoActivity;

/**
 * Loops the music by seeking it to the timeline position whenever it completes while playback is
 * still on.
 */
public final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {

    public final FullscreenVideoActivity activity;
    public final MediaPlayer player;

    public VideoCompletionListener(FullscreenVideoActivity activity, MediaPlayer player) {
        this.activity = activity;
        this.player = player;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        final MediaPlayer player = this.player;
        final FullscreenVideoActivity activity = this.activity;
        // A completion while paused or unprepared leaves the player stopped.
        if (activity.playing && activity.musicPrepared) {
            activity.seekMusic(activity.currentPositionMs);
            // Any exception from start(), such as MediaPlayer's IllegalStateException in an
            // invalid state, is swallowed.
            try {
                player.start();
            } catch (Exception e) {
            }
        }
    }
}
