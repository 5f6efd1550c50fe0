package video.export

/**
 * A saved project as SavedProjectStore keeps it: the project's media (a local copy or a gallery
 * item), when it was made, its length, size and aspect ratio.
 */
data class SavedProject(
    val id: String,
    val name: String,
    val mediaUri: String,
    val createdAtMs: Long,
    val durationMs: Long,
    val sizeBytes: Long,
    val aspectRatioX: Int,
    val aspectRatioY: Int,
    val galleryUri: String?,
)
