/*
 * Captures a region of the editor's window into a new ARGB bitmap with PixelCopy and passes it on
 * to callback, or passes null if no copy runs. Overlay visibility goes back to the imageVisible,
 * secondaryVisible and flag values: directly when finishing or on failure, and otherwise through
 * the EditorVisibilityAction handed to PixelCopyCallback with the bitmap.
 */
package app.callbacks2

import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.PixelCopy
import android.view.View
import app.editor.EditorBitmapCallback
import app.editor.EditorVisibilityAction
import app.editor.PixelCopyCallback
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity
import kotlin.math.roundToInt

class PixelCopyTask(
    val editor: EditorActivity,
    val imageVisible: Boolean,
    val secondaryVisible: Boolean,
    val flag: Boolean,
    val callback: EditorBitmapCallback,
    val bounds: RectF,
    val width: Int,
    val height: Int
) : Runnable {
    override fun run() {
        // A finishing activity gets its overlays set back directly and a null result, with no
        // copy.
        if (editor.isFinishing) {
            editor.getMaskEffectPreview().visibility = if (imageVisible) View.VISIBLE else View.GONE
            editor.cropOverlayRow?.visibility =
                if (secondaryVisible) View.VISIBLE else View.GONE
            if (flag) {
                editor.getMaskFreehandOverlay().visibility = View.VISIBLE
            }
            callback.invoke(null)
            return
        }

        val hostLocation = IntArray(2)
        editor.getOverlayHost().getLocationInWindow(hostLocation)

        // The bounds are relative to the overlay host, so their rounded top-left is shifted by the
        // host's window position. For example, a host at (0,120) with left 10, top 20 and a
        // 300x200 size gives Rect(10,140,310,340).
        val src = Rect(
            hostLocation[0] + bounds.left.roundToInt(),
            hostLocation[1] + bounds.top.roundToInt(),
            hostLocation[0] + bounds.left.roundToInt() + width,
            hostLocation[1] + bounds.top.roundToInt() + height
        )

        val result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val restoreOverlays = EditorVisibilityAction(
            editor,
            imageVisible,
            secondaryVisible,
            flag
        )

        try {
            // The copy result is delivered on the main looper.
            PixelCopy.request(
                editor.window,
                src,
                result,
                PixelCopyCallback(
                    restoreOverlays,
                    result,
                    callback
                ),
                Handler(Looper.getMainLooper())
            )
        } catch (t: Throwable) {
            Log.e("EditorActivity", "PixelCopy mask source failed", t)
            // If the request throws, the same cleanup runs here: overlays are restored, the bitmap
            // is recycled and the callback gets null.
            restoreOverlays.invoke()
            if (!result.isRecycled) {
                result.recycle()
            }
            callback.invoke(null)
        }
    }
}
