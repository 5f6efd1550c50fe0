package app.callbacks2

import android.net.Uri
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity
import video.export.FilterPreset
import video.export.MaskRegion
import java.io.File

class EditorSetupTask(
    val editor: EditorActivity,
    val file: File?,
    val uri: Uri,
    val masks: ArrayList<MaskRegion>,
    val rotation: Int,
    val crop: Boolean,
    val offsetX: Float,
    val offsetY: Float,
    val zoom: Int,
    val preset: FilterPreset,
    val intensity: Int
) : Runnable {
    override fun run() {
        // Fails fast if the save button is not bound yet, before it is re-enabled.
        editor.saveButton ?: throw IllegalStateException("btnSave not bound")
        editor.saveButton!!.isEnabled = true
        if (editor.isFinishing) {
            // A finishing editor will not export the file, so it is deleted now instead of being
            // tracked.
            file?.delete()
            return
        }
        if (file != null) {
            // Tracked so the editor can clean up the temp file later.
            editor.tempFiles.add(file)
            // A baked file is exported with defaults: no items, centred pivot, quality 100, no
            // filter.
            editor.startExport(Uri.fromFile(file), ArrayList(), 0, false, 0.5f, 0.5f, 100, FilterPreset.NONE, 100)
        } else {
            editor.startExport(uri, ArrayList(masks), rotation, crop, offsetX, offsetY, zoom, preset, intensity)
        }
    }
}
