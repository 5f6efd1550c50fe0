/*
 * Grabs a video frame near timeMs and writes it to a temporary JPEG in the cache directory. That
 * file is fed to PhotoExporter.createFramedBitmap together with the overlay items. The result is
 * then posted to the main thread, and it is null if any step failed.
 */
package app.callbacks2

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.widget.ImageView
import com.applovin.impl.ac_2
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.ExportActivity
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.PhotoExporter
import java.io.File
import java.io.FileOutputStream

class VideoFrameExportTask(val activity: ExportActivity, val uri: Uri, val timeMs: Int, val items: List<*>, val imageView: ImageView) : Runnable {
    override fun run() {
        var resultBitmap: Bitmap? = null
        val retriever = MediaMetadataRetriever()
        var frame: Bitmap? = null
        try {
            retriever.setDataSource(activity, uri)
            // The time is converted to microseconds. OPTION_CLOSEST_SYNC returns the sync frame
            // nearest that time, so the image may come from slightly before or after timeMs.
            frame = retriever.getFrameAtTime(timeMs * 1000L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
        } catch (e: Exception) {
            frame = null
        } finally {
            try {
                // The retriever is released whether or not a frame was read, and any error from
                // release is ignored.
                retriever.release()
            } catch (ignored: Exception) {
            }
        }
        
        if (frame != null) {
            // the frame goes through a temporary JPEG so the photo export path can frame it
            val tempFile = File(activity.cacheDir, files.TempFileNames.create(System.currentTimeMillis(), "export_preview_frame_", ".jpg"))
            try {
                val written = FileOutputStream(tempFile).use { out ->
                    frame.compress(Bitmap.CompressFormat.JPEG, 90, out)
                }
                // compress returns false when the bitmap could not be written, and then no framed
                // bitmap is made.
                if (written) {
                    resultBitmap = PhotoExporter.createFramedBitmap(activity, activity.sourceInfo(Uri.fromFile(tempFile)), items)
                }
            } catch (e: Exception) {
            } finally {
                // Once a frame exists, both the raw frame and the temporary file are discarded on
                // every path, because only the framed bitmap is kept.
                if (!frame.isRecycled) frame.recycle()
                tempFile.delete()
            }
        }
        
        // This is posted even when resultBitmap is null, so the main thread always gets a result.
        activity.mainHandler.post(ac_2(activity, resultBitmap, imageView, uri, 1))
    }
}
