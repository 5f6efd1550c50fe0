/*
 * Captures the on-screen pixels of the editor preview area into a new ARGB_8888 bitmap with
 * PixelCopy and reports the result through onDone. When the copy finishes, fails or throws, the
 * image preview, watermark and overlay are set back to the visibility states given to the
 * constructor. onDone is then called once, with the bitmap or with null.
 */
package app.editor

import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.PixelCopy
import android.view.View
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity
import kotlin.math.roundToInt

/** Copies the preview area of the window; onDone receives the mask source bitmap, or null on failure. */
private class PixelCopyRunnable(
    private val activity: EditorActivity,
    private val imageVisible: Boolean,
    private val watermarkVisible: Boolean,
    private val showOverlay: Boolean,
    private val onDone: (Bitmap?) -> Unit,
    private val bounds: RectF,
    private val width: Int,
    private val height: Int,
) : Runnable {
    override fun run() {
        // A finishing activity skips the copy altogether: the views are restored and onDone gets
        // null.
        if (activity.isFinishing) {
            activity.imagePreview().visibility =
                if (imageVisible) View.VISIBLE else View.GONE
            activity.watermarkView?.visibility =
                if (watermarkVisible) View.VISIBLE else View.GONE
            if (showOverlay) activity.overlayView().visibility = View.VISIBLE
            onDone(null); return
        }
        val loc = IntArray(2)
        activity.previewContainer().getLocationInWindow(loc)
        // The copy rectangle is the container's window position plus the rounded bounds offset.
        // For example, a container at (0, 200) with bounds left 12.6 and top 40.4 gives left 13
        // and top 240, spanning width × height from there.
        val left = loc[0] + bounds.left.roundToInt()
        val top = loc[1] + bounds.top.roundToInt()
        val copySrc =
            Rect(left, top, left + width, top + height)
        val source = Bitmap.createBitmap(
            width, height, Bitmap.Config.ARGB_8888,
        )
        // This flag guards restore, so the views are reset only once even if more than one path
        // calls it.
        var restored = false
        val restore = {
            if (!restored) {
                restored = true
                activity.imagePreview().visibility =
                    if (imageVisible) View.VISIBLE else View.GONE
                activity.watermarkView?.visibility =
                    if (watermarkVisible) View.VISIBLE else View.GONE
                // The overlay is only ever made visible here, never hidden.
                if (showOverlay) activity.overlayView().visibility = View.VISIBLE
            }
        }
        try {
            // The result callback is delivered on a main-looper handler, so restore and onDone run
            // on the main thread.
            PixelCopy.request(
                activity.window,
                copySrc,
                source,
                { copyResult ->
                    if (copyResult == PixelCopy.SUCCESS) {
                        // On success the bitmap is not recycled; ownership passes to onDone.
                        restore(); onDone(source)
                    } else {
                        Log.w(
                            "EditorActivity",
                            "PixelCopy mask source failed result=$copyResult bounds=$copySrc",
                        )
                        restore()
                        // On failure the unused bitmap is recycled before null is reported.
                        if (!source.isRecycled) source.recycle()
                        onDone(null)
                    }
                },
                Handler(Looper.getMainLooper()),
            )
        } catch (t: Throwable) {
            // Exceptions thrown by the request itself take the same cleanup path as a failed copy.
            Log.e("EditorActivity", "PixelCopy mask source failed", t)
            restore()
            if (!source.isRecycled) source.recycle()
            onDone(null)
        }
    }
}
