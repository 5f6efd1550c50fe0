/*
 * Handles MediaPlayer errors for FullscreenVideoActivity by releasing its music player first and
 * then showing a playback error.
 */
package app.callbacks2;

import android.media.MediaPlayer;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.FullscreenVideoActivity;

public final class VideoErrorListener implements MediaPlayer.OnErrorListener {
    public final FullscreenVideoActivity activity;

    public VideoErrorListener(FullscreenVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        FullscreenVideoActivity videoActivity = this.activity;
        videoActivity.releaseMusicPlayer();
        videoActivity.showPlaybackError();
        // Returning true marks the error as handled, so MediaPlayer does not go on to call its
        // OnCompletionListener.
        return true;
    }
}
