/*
 * Drives the fullscreen player's seek bar. User drags update the time label; touch start sets
 * isSeeking and calls onSeekStarted; release clears isSeeking and seeks to the final progress, or
 * 0 if the bar is null.
 */
package app.editor

import android.widget.SeekBar
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.FullscreenVideoActivity

class SeekBarListener(private val activity: FullscreenVideoActivity) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(sb: SeekBar?, p: Int, fromUser: Boolean) {
        if (fromUser) activity.timeCurrent.setText(androidx.work.d_2.d(p.toLong()))
    }
    override fun onStartTrackingTouch(sb: SeekBar?) { activity.isSeeking = true; activity.onSeekStarted() }
    override fun onStopTrackingTouch(sb: SeekBar?) { activity.isSeeking = false; activity.seekToProgress(sb?.progress ?: 0) }
}
