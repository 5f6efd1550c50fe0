/*
 * Builds a mask preview off the UI thread, then posts the result (null on failure) through the
 * activity's main handler together with the item position.
 */
package app.callbacks2

import android.graphics.Bitmap
import android.util.Log
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.FullscreenVideoActivity
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.MaskPreviewCompositor

class MaskPreviewTask(
    val bitmap: Bitmap,
    val masks: ArrayList<Any>,
    val activity: FullscreenVideoActivity,
    val position: Int
) : Runnable {
    override fun run() {
            val update = try {
                MaskPreviewCompositor.compose(bitmap, masks)
            } catch (throwable: Throwable) {
                Log.e("FullscreenVideo", "Mask preview failed", throwable)
                null
            }
            // The source bitmap is recycled whether composing worked or not, so it must not be
            // used after this task runs.
            if (!bitmap.isRecycled) {
                bitmap.recycle()
            }
            activity.mainHandler.post(
                MaskPreviewRunnable(activity, position, update)
            )
    }
}
