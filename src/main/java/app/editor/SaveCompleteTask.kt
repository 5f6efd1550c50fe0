/*
 * Runs after a save. It re-enables the save button, then starts the export. A written output file
 * is pushed onto the undo stack and exported with fixed arguments and FilterPreset.NONE. A null
 * file exports the original uri with the chosen items and settings. If the activity is finishing,
 * the file is deleted and nothing is exported.
 */
package app.editor

import android.net.Uri
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity
import video.export.FilterPreset
import java.io.File

class SaveCompleteTask(
    private val activity: EditorActivity,
    private val outputFile: File?,
    private val uri: Uri,
    private val selectedItems: ArrayList<CropItem>,
    private val quality: Int,
    private val muted: Boolean,
    private val pivotX: Float,
    private val pivotY: Float,
    private val rotation: Int,
    private val filter: FilterPreset,
    private val brightness: Int,
) : Runnable {
    override fun run() {
        val btn = activity.saveButton
            ?: throw IllegalStateException("btnSave not bound")
        btn.isEnabled = true
        if (activity.isFinishing) {
            outputFile?.delete()
            return
        }
        if (outputFile != null) {
            activity.undoStack.add(outputFile)
            activity.startExport(Uri.fromFile(outputFile), ArrayList(), 0, false, 0.5f, 0.5f, 100, FilterPreset.NONE, 100)
        } else {
            activity.startExport(uri, ArrayList(selectedItems), quality, muted, pivotX, pivotY, rotation, filter, brightness)
        }
    }
}
