/*
 * Runnable that picks its action by kind and casts its two arguments to match.
 */
package app.callbacks2

import android.widget.ImageView

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.ExportActivity
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.PhUtils

class TaskRunnable(val kind: Int, val first: Any, val second: Any) : Runnable {
    override fun run() {
        // Kind 0 expects an ExportActivity and an ImageView, and also triggers
        // PhUtils.onHappyMoment. Any other kind hands second to first's u. A wrong argument type
        // throws ClassCastException when the runnable runs.
        when (kind) {
            0 -> {
                val activity = first as ExportActivity
                val imageView = second as ImageView
                activity.onPreviewReady(imageView)
                PhUtils.onHappyMoment(activity, 0)
            }
            else -> {
                (first as u5.h0_2).u(second as c6.g0_2)
            }
        }
    }
}
