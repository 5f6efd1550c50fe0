/*
 * Maps the watermark scale slider to EditorActivity.scaleFactor, then reapplies the transform,
 * redraws the watermark and marks the edit as changed on each user drag step.
 */
package app.editor

import android.widget.SeekBar
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity

private class ScaleSeekListener(
    private val activity: EditorActivity,
) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(
        seekBar: SeekBar?,
        progress: Int,
        fromUser: Boolean,
    ) {
        // Programmatic progress changes, and any change made while updatingScaleUi is set, are
        // ignored, so syncing the slider from code does not count as an edit.
        if (!fromUser || activity.updatingScaleUi) return
        activity.scaleFactor = EditorActivity.scaleFromSeek(progress)
        activity.applyWatermarkTransform()
        activity.refreshWatermark(false)
        activity.onEditChanged()
    }

    /**
     * Touch start and touch stop need no handling.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar?) = Unit

    override fun onStopTrackingTouch(seekBar: SeekBar?) = Unit
}
