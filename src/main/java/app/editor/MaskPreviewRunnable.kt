/*
 * Runs the color-mask compositor on a captured bitmap, then sends the result back to
 * FullscreenVideoActivity through its UI handler, tagged with the caller's token.
 */
package app.editor

import android.graphics.Bitmap
import android.util.Log
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.FullscreenVideoActivity
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.MaskPreviewCompositor
import java.util.ArrayList

/** Composites the mask preview, recycles the source bitmap, then posts the preview image. */
private class MaskPreviewRunnable(
    private val bitmap: Bitmap,
    private val masks: ArrayList<EditorEditPlan.ColorMask>,
    private val activity: FullscreenVideoActivity,
    private val token: Int,
) : Runnable {
    override fun run() {
        // Any throwable from compose is logged and turned into a null result, so the activity is
        // still called back when compositing fails.
        val result = runCatching {
            MaskPreviewCompositor.compose(bitmap, masks)
        }.getOrElse { t ->
            Log.e("FullscreenVideo", "Mask preview failed", t)
            null
        }
        // The source bitmap is recycled after both success and failure, so callers must not use it
        // once this runnable has run.
        if (!bitmap.isRecycled) bitmap.recycle()
        activity.uiHandler.post { activity.applyMaskPreviewResult(token, result) }
    }
}
