/*
 * Decodes a source image for a uri on a worker thread, runs it through a filter preset and hands
 * the result back to the UI thread of the activity that asked for it. The primary constructor is
 * private, so the two public constructors fix mode from the activity type, and run() can cast
 * context without checking it. The editor path shares a cached source bitmap with EditorActivity
 * under sourceBitmapLock and leaves it alive for later runs. The fullscreen path decodes fresh
 * each time, recycles its source afterwards and reports decode failures.
 */
package app.callbacks2

import android.graphics.Bitmap
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.FullscreenVideoActivity
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.FilterEffects
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.SourceBitmapDecoder
import video.export.FilterPreset

// mode 0 renders the editor preview, mode 1 the fullscreen preview
class BitmapDecodeTask private constructor(
    val mode: Int,
    val context: AppCompatActivity,
    val uri: Uri,
    val width: Int,
    val filter: FilterPreset,
    val flag: Int
) : Runnable {

    override fun run() {
        if (mode == 0) {
            val act = context as EditorActivity
            val currUri = uri
            val targetW = width
            // reuse the cached source bitmap when it belongs to the same uri
            val src = synchronized(act.sourceBitmapLock) {
                // A cache hit needs both the same uri and a bitmap that is not recycled; in any
                // other case null falls through to the decode below.
                if (act.sourceBitmapUri == currUri) act.sourceBitmap?.takeIf { !it.isRecycled } else null
            } ?: try {
                val decoded = SourceBitmapDecoder.decode(act, currUri, 720)
                if (decoded != null) {
                    // The new bitmap is swapped in under the same lock as the lookup. The old
                    // cached bitmap is recycled unless it is the very object just decoded or is
                    // already recycled.
                    synchronized(act.sourceBitmapLock) {
                        val src2 = act.sourceBitmap?.takeIf { it !== decoded && !it.isRecycled }
                        src2?.recycle()
                        act.sourceBitmap = decoded
                        act.sourceBitmapUri = currUri
                    }
                }
                decoded
            } catch (e: Exception) {
                // Decode errors, including running out of memory, become null, so the task ends
                // quietly below.
                null
            } catch (e: OutOfMemoryError) {
                null
            }
            // In editor mode a failed decode just ends the task, and the activity is not told.
            val fullSrc = src ?: return
            val newBitmap = FilterEffects.applyFfmpegToBitmap(act, fullSrc, filter, targetW, 720)
            // fullSrc is passed along without being recycled because it stays in the activity's
            // cache for the next run.
            act.runOnUiThread(ApplyBitmapRunnable(flag, act, newBitmap, fullSrc, filter, targetW))
        } else {
            val act = context as FullscreenVideoActivity
            val mainHandler = act.mainHandler
            val currUri = uri
            val targetWidth = width
            val brightness = flag
            val src = try {
                SourceBitmapDecoder.decode(act, currUri, targetWidth)
            } catch (e: Exception) {
                null
            } catch (e: OutOfMemoryError) {
                null
            }
            if (src == null) {
                // A failed decode posts PreviewErrorRunnable with code 3 and stops before any
                // filtering.
                mainHandler.post(playback.PreviewErrorRunnable(3, act, currUri))
                return
            }
            val newBitmap = FilterEffects.applyFfmpegToBitmap(act, src, filter, brightness, targetWidth)
            // The source is recycled only when the filter returned a different bitmap, because the
            // posted preview may be the source itself.
            if (newBitmap != src && !src.isRecycled) {
                src.recycle()
            }
            mainHandler.post(preview.PreviewBitmapRunnable(1, act, newBitmap))
        }
    }

    /**
     * Creates an editor-mode task. Here filter comes before width, the reverse of the fullscreen
     * constructor's order.
     */
    constructor(activity: EditorActivity, uri: Uri, filter: FilterPreset, width: Int, flag: Int) :
        this(
            mode = 0,
            context = activity,
            uri = uri,
            width = width,
            filter = filter,
            flag = flag
        )

    /**
     * Creates a fullscreen-mode task. Here width comes before filter, and flag is later used as
     * the brightness value.
     */
    constructor(activity: FullscreenVideoActivity, uri: Uri, width: Int, filter: FilterPreset, flag: Int) :
        this(
            mode = 1,
            context = activity,
            uri = uri,
            width = width,
            filter = filter,
            flag = flag
        )
}
