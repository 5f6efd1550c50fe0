/*
 * Handles a MediaPlayer error by releasing the player. For a non-file uri it then starts an async
 * audio transcode; for a file uri it only reapplies the volume. Returning true marks the error as
 * handled, so no completion callback follows.
 */
package app.editor

import android.media.MediaPlayer
import android.net.Uri
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity

class PlaybackErrorListener(
    private val activity: EditorActivity,
    private val uri: Uri,
    private val aspect: Boolean,
) : MediaPlayer.OnErrorListener {
    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        activity.releaseMediaPlayer()
        val isWebUri = uri.scheme != "file"
        if (isWebUri) {
            val fileNameForTranscoding = activity.customTitle ?: activity.currentPath ?: activity.getFileName(uri)

            activity.transcodeAudioAsync(uri, fileNameForTranscoding, aspect)
        } else {
            activity.applyVolume()
        }
        return true
    }
}
