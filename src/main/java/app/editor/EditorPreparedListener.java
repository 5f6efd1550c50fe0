/*
 * Finishes setting up a music player once it is prepared. It records the prepared uri, stores the
 * duration, marks the player ready and applies the volume before deciding whether to play.
 */
package app.editor;

import android.media.MediaPlayer;
import android.net.Uri;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity;

public final class EditorPreparedListener implements MediaPlayer.OnPreparedListener {
    public final EditorActivity activity;
    public final Uri uri;
    public final boolean autoPlay;

    public EditorPreparedListener(EditorActivity editorActivity, Uri uri, boolean autoPlay) {
        this.activity = editorActivity;
        this.uri = uri;
        this.autoPlay = autoPlay;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        EditorActivity editorActivity = this.activity;
        editorActivity.preparedMusicUri = this.uri;
        int duration = mediaPlayer.getDuration();
        // getDuration can return a negative value when no duration is available; such a value is
        // stored as 0.
        if (duration < 0) {
            duration = 0;
        }
        editorActivity.lastSeekMs = duration;
        // This ready flag is what the completion listener checks before it restarts the player.
        editorActivity.isPlayerReady = true;
        editorActivity.applyVolume();
        // Plays only if this request wants autoplay and the preview is playing. Otherwise, the
        // player is parked at the playhead.
        if (this.autoPlay && editorActivity.playing) {
            editorActivity.resumePlayback();
        } else {
            editorActivity.seekTo(editorActivity.playheadMs);
        }
    }
}
