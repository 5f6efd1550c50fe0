/*
 * Tells the export activity that the thumbnail in imageView has loaded, then calls
 * PhUtils.onHappyMoment with the activity and 0.
 */
package app.editor

import android.widget.ImageView
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.ExportActivity
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.PhUtils

class ThumbnailRefreshTask(private val imageView: ImageView, private val activity: ExportActivity) : Runnable {
    override fun run() {
        activity.onThumbnailLoaded(imageView)
        PhUtils.onHappyMoment(activity, 0)
    }
}
