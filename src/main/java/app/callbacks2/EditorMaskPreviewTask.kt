package app.callbacks2

import android.graphics.Bitmap
import android.util.Log
import app.editor.EditorBitmapApplyRunnable
import app.editor.EditorClosePlaceholderRunnable
import app.editor.EditorHideRunnable
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.MaskPreviewCompositor
import video.export.FilterPreset
import video.export.MaskRegion

/**
 * Composes the masks over a copy of the preview area, on the editor's background executor, and
 * hands the effects to the editor (EditorBitmapApplyRunnable). A request that is no longer the
 * latest is only released; when composing fails, the drawn outline stays as a placeholder.
 * [filter] and [filterIntensity] are the filter the copy was taken under; [filtered] tells that
 * the copy came from the screen with that filter on it.
 */
class EditorMaskPreviewTask(
    @JvmField val editor: EditorActivity,
    @JvmField val filter: FilterPreset,
    @JvmField val filterIntensity: Int,
    @JvmField val requestId: Int,
    @JvmField val regions: ArrayList<MaskRegion>,
    /** The task owns [frame] and recycles it. */
    @JvmField val ownsFrame: Boolean,
    @JvmField val frame: Bitmap,
    @JvmField val filtered: Boolean,
) : Runnable {
    override fun run() {
        if (requestId != editor.frameRevision) {
            if (ownsFrame) frame.recycle()
            editor.runOnUiThread(EditorHideRunnable(requestId, editor))
            return
        }
        val effects = try {
            MaskPreviewCompositor.compose(frame, regions.mapNotNull { it.toRegion(frame.width, frame.height) })
        } catch (t: Throwable) {
            Log.e("EditorActivity", "Mask preview failed", t)
            null
        }
        if (ownsFrame && !frame.isRecycled) frame.recycle()
        editor.runOnUiThread(
            if (effects != null) EditorBitmapApplyRunnable(requestId, editor, effects)
            else EditorClosePlaceholderRunnable(requestId, editor)
        )
    }
}
