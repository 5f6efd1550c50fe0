package listeners;

import android.media.MediaPlayer;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.VideoTrimActivity;

/** The result's preview plays again from the start when it ends. */
public final class CompletionListener implements MediaPlayer.OnCompletionListener {
    public final VideoTrimActivity activity;

    public CompletionListener(VideoTrimActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        activity.videoView.start();
    }
}
