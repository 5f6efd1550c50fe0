package app.callbacks2

import android.media.MediaPlayer
import android.net.Uri

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity

class MediaErrorListener(
    val activity: EditorActivity,
    val uri: Uri,
    val useFallback: Boolean
) : MediaPlayer.OnErrorListener {
    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        val fileName: String
        // The player is released before any retry so a new load never overlaps the failed
        // instance.
        activity.releasePlayer()
        // Only non-file URIs get another load attempt; file URIs report the failure
        if (this.uri.scheme != "file") {
            // Prefers the track's title and only derives one from the URI as a last resort.
            fileName = activity.musicTitle ?: activity.getFileName(this.uri)
            activity.loadFromUri(this.uri, fileName, this.useFallback)
        } else {
            activity.showLoadError()
        }
        // Returning true marks the error handled, so the completion listener is not also called.
        return true
    }
}
