package thumbnails

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.media.ThumbnailUtils
import android.util.Log
import android.util.LongSparseArray
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.trimmer.ui.TimeLineView
import kotlin.math.ceil

/**
 * Loads the thumbnail strip of [view]'s video for a strip [frameWidth] px wide: square frames of
 * the view's frame height, taken at even steps over the video, handed to the view on its thread.
 * Example: a 600 px strip with 60 px frames gets 10 frames, one every tenth of the video.
 */
class FrameLoadTask(val view: TimeLineView, val frameWidth: Int) : Runnable {

    override fun run() {
        val uri = view.videoUri ?: return
        val size = view.frameHeight
        if (size <= 0 || frameWidth <= 0) return
        val frames = LongSparseArray<Bitmap>()
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(view.context, uri)
            val durationUs = (retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L) * 1000L
            val count = ceil(frameWidth / size.toFloat()).toInt()
            for (i in 0 until count) {
                // A resized strip has started its own load: this one stops.
                if (view.width != frameWidth) return
                val frame = retriever.getFrameAtTime(durationUs * i / count, MediaMetadataRetriever.OPTION_CLOSEST_SYNC) ?: continue
                val thumb = ThumbnailUtils.extractThumbnail(frame, size, size)
                if (thumb !== frame) frame.recycle()
                // Keys stay consecutive, so a frame that failed leaves no gap in the strip.
                frames.put(frames.size().toLong(), thumb)
            }
        } catch (e: Exception) {
            Log.w("FrameLoadTask", "Timeline frames failed for $uri", e)
        } finally {
            try {
                retriever.release()
            } catch (_: Exception) {
            }
        }
        view.post {
            view.frameBitmaps = frames
            view.invalidate()
        }
    }
}
