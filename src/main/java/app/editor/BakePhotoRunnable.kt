/*
 * Builds a photo bake configuration from the editor's current watermark, aspect and look state,
 * then renders a working JPEG through PhotoExporter. The result is handed to BakeResultRunnable on
 * the UI thread. Most constructor values are never read here; they are only passed on to that
 * result step, together with the working image and the source uri.
 */
package app.editor

import android.net.Uri
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.PhotoExporter
import export.BakeConfig
import export.BakeOptions
import java.util.ArrayList

private class BakePhotoRunnable(
    private val activity: EditorActivity,
    private val uri: Uri,
    private val items: ArrayList<WatermarkImage?>,
    private val position: Int,
    private val enabled: Boolean,
    private val intensity: Float,
    private val scale: Float,
    private val rotation: Int,
    private val settings: BakeOptions,
    private val quality: Int,
) : Runnable {
    override fun run() {
        val cfg = BakeConfig()
        cfg.sourceUri = uri
        cfg.watermark = activity.watermark
        cfg.watermarkEnabled = activity.watermarkEnabled
        // watermarkDisabled always holds the inverse of watermarkEnabled.
        cfg.watermarkDisabled = !activity.watermarkEnabled
        // Position is pinned to the 0–1 range and scale to 50–200, so out-of-range editor values
        // are moved to the nearest bound before export.
        cfg.positionX = activity.watermarkX.coerceIn(0.0f, 1.0f)
        cfg.positionY = activity.watermarkY.coerceIn(0.0f, 1.0f)
        cfg.scalePercent = activity.watermarkScale.coerceIn(50, 200)
        // Output dimensions are even and at least 2
        cfg.outputWidth = ((activity.aspectWidth * 100f).toInt().coerceAtLeast(2) / 2) * 2
        // Aspect 10.25 gives 1025, which is rounded down to the even 1024; aspect 0.01 gives 1,
        // which is raised to 2 and stays 2.
        cfg.outputHeight = ((activity.aspectHeight * 100f).toInt().coerceAtLeast(2) / 2) * 2
        cfg.lookName = activity.selectedLook.name
        cfg.lookStrength = activity.lookStrength.coerceIn(0, 100)
        cfg.exportKind = 2
        val working = PhotoExporter.bakeWorkingJpeg(activity, cfg, items)
        activity.runOnUiThread(BakeResultRunnable(activity, working, uri, items, position, enabled, intensity, scale, rotation, settings, quality))
    }
}
