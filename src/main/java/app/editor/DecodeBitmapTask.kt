/*
 * Builds a filtered preview off the UI thread. It reuses the activity's cached source bitmap or
 * decodes a new one, applies the filter and brightness, and posts the result to the UI thread. The
 * cached bitmap and its uri are shared activity state, read and written only under previewLock.
 */
package app.editor

import android.net.Uri
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.FilterEffects
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.SourceBitmapDecoder
import video.export.FilterPreset

class DecodeBitmapTask(
    private val activity: EditorActivity,
    private val uri: Uri,
    private val filter: FilterPreset,
    private val brightness: Int,
    private val index: Int,
) : Runnable {
    override fun run() {
        // Reuse the cached source bitmap when it belongs to the same uri and is still usable
        var scratch = synchronized(activity.previewLock) {
            if (activity.cropSourceUri == uri) activity.cachedBitmap?.takeIf { !it.isRecycled } else null
        }
        if (scratch == null) {
            try {
                // A null decode, an exception or an OutOfMemoryError leaves scratch null, so the
                // task returns without posting anything.
                val fresh = SourceBitmapDecoder.decode(activity, uri, 720)
                if (fresh != null) {
                    synchronized(activity.previewLock) {
                        // Recycles the old cached bitmap unless it is the new one or is already
                        // recycled.
                        activity.cachedBitmap?.takeUnless { it === fresh || it.isRecycled }?.recycle()
                        activity.cachedBitmap = fresh
                        activity.cropSourceUri = uri
                    }
                    scratch = fresh
                }
            } catch (e: Exception) {
            } catch (e: OutOfMemoryError) {
            }
        }
        scratch ?: return
        val filtered = FilterEffects.applyFfmpegToBitmap(activity, scratch, filter, brightness, 720)
        activity.runOnUiThread(PreviewBitmapRunnable(index, activity, filtered, scratch, filter, brightness))
    }
}
