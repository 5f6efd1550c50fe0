package callbacks

import android.graphics.Bitmap
import android.view.View
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.FullscreenVideoActivity
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.MaskPreviewCompositor

/**
 * Composites the mask regions over a captured frame off the main thread, then shows the result in
 * the mask overlay unless a newer request has been made since.
 */
class MaskCompositeTask(
    val source: Bitmap,
    val regions: List<MaskPreviewCompositor.Region>,
    val activity: FullscreenVideoActivity,
    val requestId: Int,
) : Runnable {
    override fun run() {
        val composed = try {
            MaskPreviewCompositor.compose(source, regions)
        } catch (_: Throwable) {
            null
        } finally {
            source.recycle()
        }
        activity.mainHandler.post {
            activity.maskCaptureInFlight = false
            // A stale or unwanted result is freed; the overlay keeps what it shows.
            if (composed == null) return@post
            if (requestId != activity.maskRequestId || activity.isFinishing || activity.isDestroyed) {
                composed.recycle()
                return@post
            }
            val previous = activity.maskBitmap
            activity.maskBitmap = composed
            activity.maskEffectPreview.setImageBitmap(composed)
            activity.maskEffectPreview.visibility = View.VISIBLE
            if (previous != null && previous !== composed && !previous.isRecycled) previous.recycle()
        }
    }
}
