package app.callbacks2

import android.widget.SeekBar
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity

/** Applies user changes of the seek bar while the editor is not locked. */
class EditorSeekBarListener(@JvmField val activity: EditorActivity) : SeekBar.OnSeekBarChangeListener {
    /**
     * Programmatic changes and a locked editor are ignored, so setting the bar from code does not
     * re-crop.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        if (!fromUser || activity.isLocked) return
        // Clamped to 0..100 whatever range the bar allows.
        activity.zoomProgress = progress.coerceIn(0, 100)
        activity.applyCrop()
        activity.refreshPreview()
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {}
    override fun onStopTrackingTouch(seekBar: SeekBar?) {}
}
