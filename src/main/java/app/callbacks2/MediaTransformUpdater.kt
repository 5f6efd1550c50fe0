package app.callbacks2

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.FullscreenVideoActivity
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.FrameGeometry

/**
 * Computes the final rotation/cover-scale/pan and applies it to the media content view.
 */
class MediaTransformUpdater(
    @JvmField val activity: FullscreenVideoActivity,
    @JvmField val applyUserZoom: Boolean
) : () -> Unit {
    override fun invoke() {
        val w = activity.mediaContent.width.toFloat()
        val h = activity.mediaContent.height.toFloat()
        if (w <= 0f || h <= 0f) {
            // Layout not measured yet; retry once the view has been laid out.
            activity.mediaContent.post(FullscreenToggleRunnable(activity, applyUserZoom))
            return
        }
        // Pivots at the centre, so rotation and scale keep the content centred.
        activity.mediaContent.pivotX = w / 2f
        activity.mediaContent.pivotY = h / 2f
        activity.mediaContent.rotation = activity.rotationDegrees.toFloat()
        // The user zoom is only applied when requested; the rotation fill always is.
        val userZoom = if (applyUserZoom) (activity.cropZoomPercent / 100f) else 1f
        val s = userZoom * FrameGeometry.rotationCoverScale(
            activity.rotationDegrees, activity.mediaPreview.width.toFloat(), activity.mediaPreview.height.toFloat()
        )
        activity.mediaContent.scaleX = s
        activity.mediaContent.scaleY = s
        // Within a small tolerance of 1 there is no overflow or free space, so any leftover pan
        // is cleared.
        if (kotlin.math.abs(s - 1f) <= 0.001f) {
            activity.mediaContent.translationX = 0f
            activity.mediaContent.translationY = 0f
        } else {
            // Center at scale 1, then shift up to half the visual overflow (below 1, the free
            // space); pan sweeps it.
            val maxX = w * (s - 1f) / 2f
            val maxY = h * (s - 1f) / 2f
            // Pan 0 shifts by +maxX and pan 1 by -maxX. Example: w 1000 and s 1.5 give maxX 250,
            // so pan 0.25 moves 125 px.
            activity.mediaContent.translationX = (0.5f - activity.cropOffsetX) * 2f * maxX
            activity.mediaContent.translationY = (0.5f - activity.cropOffsetY) * 2f * maxY
        }
        return
    }
}
