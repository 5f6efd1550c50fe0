package app.callbacks2

import android.graphics.Bitmap
import android.view.View
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.FullscreenVideoActivity

/** Shows a finished mask preview bitmap, or recycles it when it is no longer wanted. */
class MaskPreviewRunnable(
    @JvmField val activity: FullscreenVideoActivity,
    @JvmField val token: Int,
    @JvmField val result: Bitmap?
) : Runnable {
    override fun run() {
        val b = activity
        // Cleared first so every outcome, including a discarded one, frees the next mask job.
        b.isMaskBusy = false
        // Bail if the activity is gone or this result belongs to a stale selection —
        // recycle the orphaned bitmap instead of leaking it.
        if (b.isFinishing || b.isDestroyed || token != b.currentMaskId || result == null) {
            if (result != null && !result.isRecycled) result.recycle()
            return
        }
        val old = b.maskBitmap
        b.maskEffectPreview.setImageBitmap(result)
        b.maskEffectPreview.visibility = View.VISIBLE
        b.maskBitmap = result
        // The previous bitmap is recycled only after the view shows the new one, and never when it
        // is the same object.
        if (old !== result && old != null && !old.isRecycled) old.recycle()
    }
}
