/*
 * Builds a framed preview image for one point in a video off the main thread and hands it to the
 * main handler, or null on any failure. The frame is grabbed, written to a temporary JPEG in the
 * cache dir, resolved through the activity and passed with the overlays to PhotoExporter. The
 * frame bitmap and the temp file are cleaned up either way.
 */
package app.editor

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.widget.ImageView
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.ExportActivity
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.PhotoExporter
import java.io.File
import java.io.FileOutputStream

class ExportPreviewTask(
    private val activity: ExportActivity,
    private val videoUri: Uri,
    private val timeMs: Int,
    private val frameOverlays: List<ExportLayer>,
    private val imageView: ImageView,
) : Runnable {
    override fun run() {
        val retriever = MediaMetadataRetriever()
        var frame: Bitmap?
        try {
            retriever.setDataSource(activity, videoUri)
            // timeMs is in milliseconds and the retriever takes microseconds, so 1500 becomes
            // 1,500,000. CLOSEST_SYNC returns the nearest sync frame, which can differ from the
            // exact time.
            frame = retriever.getFrameAtTime(timeMs * 1000L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
        } catch (e: Exception) {
            frame = null
        } finally {
            try { retriever.release() } catch (e: Exception) {}
        }
        val bm = if (frame != null) {
            val tmp = File(activity.cacheDir, "export_preview_frame_" + System.currentTimeMillis() + ".jpg")
            try {
                val compressed = FileOutputStream(tmp).use { out ->
                    frame!!.compress(Bitmap.CompressFormat.JPEG, 90, out)
                }
                if (compressed) {
                    PhotoExporter.createFramedBitmap(activity, activity.resolveSource(Uri.fromFile(tmp)), frameOverlays)
                } else {
                    null
                }
            } catch (e: Exception) {
                null
            } finally {
                if (!frame!!.isRecycled) frame!!.recycle()
                tmp.delete()
            }
        } else {
            null
        }
        activity.mainHandler.post(ExportImageLoadRunnable(activity, bm, imageView, videoUri))
    }
}
