package app.editor;

import android.media.MediaPlayer;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity;

public final class EditorCompletionListener implements MediaPlayer.OnCompletionListener {
    public final EditorActivity activity;
    public final MediaPlayer player;

    public EditorCompletionListener(EditorActivity editorActivity, MediaPlayer mediaPlayer) {
        this.activity = editorActivity;
        this.player = mediaPlayer;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        MediaPlayer mediaPlayer2 = this.player;
        EditorActivity editorActivity = this.activity;
        // Loops by seeking back to the playhead and restarting. This happens only while the
        // preview plays and the player is prepared.
        if (editorActivity.playing && editorActivity.isPlayerReady) {
            editorActivity.seekTo(editorActivity.playheadMs);
            // start throws when the player is in an invalid state. The exception is swallowed, and
            // looping simply stops.
            try {
                mediaPlayer2.start();
            } catch (Exception unused) {
            }
        }
    }
}
