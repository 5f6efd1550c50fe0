package app.callbacks2;

import android.media.MediaPlayer;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.FullscreenVideoActivity;

/**
 * Loops playback by seeking back to the start position whenever playback completes while play is
 * still wanted.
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
        if (activity.shouldPlay && activity.isPrepared) {
            activity.seekTo(activity.startPosition);
            // Failures to restart the player are swallowed, so loop playback simply stops.
            try {
                player.start();
            } catch (Exception e) {
            }
        }
    }
}
