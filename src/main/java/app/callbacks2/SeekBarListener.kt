/*
 * Drives the fullscreen player's seek bar. While the user drags, playback is paused and the time
 * label follows the thumb. On release the seeking flag is cleared and the player seeks to the
 * final progress.
 */
package app.callbacks2

import android.widget.SeekBar
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.FullscreenVideoActivity

class SeekBarListener(val activity: FullscreenVideoActivity) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        if (fromUser) {
            // Only user drags update the label; progress set from code leaves it alone.
            activity.timeCurrent.text = format.TimeFormatter.formatMs(progress)
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        activity.isUserSeeking = true
        activity.pausePlayback()
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        activity.isUserSeeking = false
        // With no seek bar given, the player seeks to 0.
        activity.seekTo(seekBar?.progress ?: 0)
    }
}
