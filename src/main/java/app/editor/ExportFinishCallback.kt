/*
 * Returns from the export screen to MainActivity when the callback ends, whether it completes or
 * fails. CLEAR_TOP with SINGLE_TOP brings an existing MainActivity in the task to the front
 * instead of stacking a new one, and the export activity then finishes.
 */
package app.editor

import android.content.Intent
import callback.CallbackError
import callback.ShowCallback
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.ExportActivity
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.MainActivity

class ExportFinishCallback(private val activity: ExportActivity) : ShowCallback(0L, 3) {
    override fun onComplete() {
        val intent = Intent(activity, MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        activity.startActivity(intent)
        activity.finish()
    }
    override fun onError(error: CallbackError) {
        val intent = Intent(activity, MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        activity.startActivity(intent)
        activity.finish()
    }
}
