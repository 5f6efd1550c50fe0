package app.editor

import android.widget.SeekBar
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.FilterEffects

/** Look intensity slider. User changes to a new intensity are applied and
 *  re-rendered; when the drag ends the player's pending filter is flushed. */
class FilterIntensityListener(
    private val activity: EditorActivity,
) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(
        seekBar: SeekBar?,
        progress: Int,
        fromUser: Boolean,
    ) {
        // Programmatic progress changes, and any change while updatingFilterUi is set, are ignored
        // so UI syncing does not re-apply the filter.
        if (!fromUser || activity.updatingFilterUi) return
        val intensity = FilterEffects.clampIntensity(progress)
        // Progress values that clamp to the current intensity skip the apply and re-render.
        if (activity.filterIntensity == intensity) return
        activity.filterIntensity = intensity
        activity.applyFilterIntensity()
        activity.renderFilterPreview()
        activity.onEditChanged()
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) = Unit

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        activity.videoPlayer?.flushPendingFilter() // commit the final value immediately
    }
}
