package video.export

import android.net.Uri

/**
 * One photo or video of the gallery, as GalleryMediaLoader reads it from MediaStore: its row id,
 * content uri, type, date (DATE_TAKEN, or DATE_ADDED when that is missing, in milliseconds) and,
 * for a video, its duration in milliseconds.
 */
data class MediaSelection(
    val id: Long,
    @JvmField val uri: Uri,
    val type: MediaType,
    val dateModified: Long,
    val duration: Long,
) {
    enum class MediaType {
        IMAGE,
        VIDEO,
    }

    fun isVideo(): Boolean = type == MediaType.VIDEO
}
