package listeners;

import android.media.MediaPlayer;
import android.view.View;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.VideoTrimActivity;

/** The result's preview is ready: the progress gives way to the preview and its buttons. */
public final class PreparedListener implements MediaPlayer.OnPreparedListener {
    public final VideoTrimActivity activity;

    public PreparedListener(VideoTrimActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        activity.controlsLayout.setVisibility(View.GONE);
        activity.frameLayout.setVisibility(View.VISIBLE);
    }
}
