/*
 * The saved flag lives in a BooleanRef handed to SaveResultTask, which is posted to mainHandler
 * after every outcome, so the result is reported on that handler's thread.
 */
package app.callbacks2

import android.util.Log
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.ExportActivity
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.SavedProjectStore
import java.io.File
import kotlin.jvm.internal.Ref

/** Saves the exported file, records it in SavedProjectStore and posts the outcome to the main handler. */
class SaveToGalleryRunnable(
    @JvmField val path: String,
    @JvmField val exportActivity: ExportActivity,
    @JvmField val projectId: Long
) : Runnable {
    override fun run() {
        val c = exportActivity
        val file = File(path)
        val saved = Ref.BooleanRef()
        try {
            val uri = if (c.useSaf) c.saveWithSaf(file) else c.saveToDefault(file)
            // A null URI from either save route counts as not saved.
            saved.element = uri != null
            if (uri != null) {
                try {
                    val result = SavedProjectStore.addFromFile(
                        c.applicationContext, file, uri, projectId,
                        c.outputWidth, c.outputHeight, existing = c.savedProject
                    )
                    c.savedProject = result.project
                } catch (e: Exception) {
                    Log.e("ExportActivity", "SavedProjectStore.addFromFile failed", e)
                }
            }
        } catch (e: Exception) {
            Log.e("ExportActivity", "saveToGallery failed", e)
            saved.element = false
        }
        // This is reached after a success, a null URI or a failed save alike.
        c.mainHandler.post(SaveResultTask(c, saved))
    }
}
