/*
 * Drives the editor's filter intensity from a seek bar. Each user move stores the clamped value
 * and refreshes the preview, the filter selection and the save button. Releasing the bar flushes
 * the video player's pending filter.
 */
package app.callbacks2

import android.widget.SeekBar
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.FilterEffects

class FilterIntensityListener(
    val editor: EditorActivity
) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // Changes made from code, and moves while cropEnabled2 is set, are ignored.
        if (!fromUser || editor.cropEnabled2) {
            return
        }

        val value = FilterEffects.clampIntensity(progress)
        // Skips the refreshes when clamping gives the value already stored.
        if (editor.filterIntensity == value) {
            return
        }

        editor.filterIntensity = value
        editor.refreshPreview2()
        editor.updateFilterSelection()
        editor.updateSaveVisibility()
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        editor.videoPlayer?.flushPendingFilter()
    }
}
