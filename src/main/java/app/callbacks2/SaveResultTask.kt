/*
 * Runs after a save attempt and clears the SAVE in-progress state on the export screen. It then
 * reports the outcome held in the shared BooleanRef. On success it logs a video or photo save
 * event and shows the matching toast; otherwise it shows a failure toast. The ref is read only
 * when run() executes.
 */
package app.callbacks2

import android.widget.Toast
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.R
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.ExportActivity
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.PhUtils
import kotlin.jvm.internal.Ref

class SaveResultTask(val activity: ExportActivity, val success: Ref.BooleanRef) : Runnable {
    override fun run() {
        activity.setActionInProgress(ExportActivity.ExportAction.SAVE, false)
        if (success.element) {
            PhUtils.sendAnalyticsEvent(if (activity.isVideo) "video_save" else "photo_save")
            Toast.makeText(activity, if (activity.isVideo) R.string.export_video_saved else R.string.export_photo_saved, Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(activity, R.string.toast_save_failed, Toast.LENGTH_SHORT).show()
        }
    }
}
