/*
 * Bakes the editor's current photo edits into a working JPEG on a background thread, then hands it
 * to EditorSetupTask on the UI thread. The encode settings are read from the editor's state at run
 * time. The constructor values are only forwarded to the setup task.
 */
package app.callbacks2

import android.net.Uri
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.PhotoExporter
import video.export.EncodeConfig
import video.export.FilterPreset
import video.export.MaskRegion

class PhotoBakeTask(
    val editor: EditorActivity,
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
        val config = EncodeConfig().apply {
            videoUri = uri
            rotationDegrees = editor.rotationSteps
            shouldCrop = editor.shouldCrop
            // Padding is used exactly when cropping is off.
            shouldPad = !shouldCrop
            // The crop centre is clamped to 0..1, zoom to 50..200 percent and intensity to 0..100,
            // so out-of-range editor values never reach the config.
            cropOffsetX = editor.cropCenterX.coerceIn(0f, 1f)
            cropOffsetY = editor.cropCenterY.coerceIn(0f, 1f)
            cropZoomPercent = editor.zoomPercent.coerceIn(50, 200)
            // Ratio values are scaled by 100 and rounded down to an even number.
            ratioWidth = (editor.aspectX * 100).toInt().coerceAtLeast(2) / 2 * 2
            // For example, an aspect of 0.75 gives 75, which is stored as 74. Anything under 0.02
            // becomes 2.
            ratioHeight = (editor.aspectY * 100).toInt().coerceAtLeast(2) / 2 * 2
            filterName = editor.filter.name
            filterIntensity = editor.filterIntensity.coerceIn(0, 100)
            waterMarkMode = 2
        }

        // Runs on the calling thread, so the UI-thread hand-off below happens only after baking
        // returns.
        val bakedPhoto = PhotoExporter.bakeWorkingJpeg(editor, config, masks)
        editor.runOnUiThread(
            EditorSetupTask(
                editor,
                bakedPhoto,
                uri,
                masks,
                rotation,
                crop,
                offsetX,
                offsetY,
                zoom,
                preset,
                intensity
            )
        )
    }
}
