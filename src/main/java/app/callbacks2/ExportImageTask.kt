/*
 * Chooses how the export screen shows its preview for a uri. A null uri only triggers
 * PhUtils.onHappyMoment. An image with overlays or a non-NONE filter goes to ExportFrameRunnable,
 * and a video with either goes to VideoFrameExportTask, both on the activity executor. Anything
 * else is loaded straight into the image view.
 */
package app.callbacks2

import android.net.Uri
import android.widget.ImageView
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.ExportActivity
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.PhUtils

class ExportImageTask(val uri: Uri?, val activity: ExportActivity, val imageView: ImageView) : Runnable {
    override fun run() {
        val currUri = this.uri
        val act = this.activity
        if (currUri == null) {
            PhUtils.onHappyMoment(act, 0)
            return
        }
        if (!act.isVideo && (act.overlays.isNotEmpty() || !act.selectedFilter.isNone())) {
            val config = act.sourceInfo(currUri)
            act.executor.execute(ExportFrameRunnable(act, config, act.overlays, imageView, currUri))
        } else if (act.isVideo && (act.overlays.isNotEmpty() || !act.selectedFilter.isNone())) {
            // A negative playback position is clamped to 0 before a frame is picked.
            val startMs = if (act.currentPositionMs < 0) 0 else act.currentPositionMs
            act.executor.execute(VideoFrameExportTask(act, currUri, startMs, act.overlays, imageView))
        } else {
            imageView.scaleType = ImageView.ScaleType.MATRIX
            com.bumptech.glide.c_2.b(act).d(act).n(currUri).R(ImageLoadListener(imageView, act)).P(imageView)
            act.attachPreview(imageView)
        }
    }
}
