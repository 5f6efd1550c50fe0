/*
 * Calls prepareImagePreview, then queues an x9_2 runnable on the image preview view.
 */
package app.editor

import com.applovin.impl.x9_2
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.FullscreenVideoActivity

class ImagePreviewTask(private val activity: FullscreenVideoActivity) : Runnable {
    override fun run() {
        activity.prepareImagePreview()
        activity.imagePreview.post(x9_2(activity, 1))
    }
}
