package com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities

import android.os.SystemClock
import android.widget.SeekBar

/**
 * Sends seek bar drags to the editor, throttling player seeks during a drag.
 */
class EditorSeekBarListener(val editor: EditorActivity) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // Ignores changes made by code so setting progress programmatically does not seek again.
        if (!fromUser) return
        editor.seekProgress = progress
        editor.updateProgressViews()
        // Throttle seeks while dragging to at most one every 50 ms.
        if (editor.mediaItems.isNotEmpty()) {
            val now = SystemClock.elapsedRealtime()
            if (now - editor.lastSeekTime >= 50) {
                editor.lastSeekTime = now
                editor.seekPlayers(false)
            }
        }
        // The preview is refreshed on every user change, even when the seek itself is throttled.
        editor.refreshPreview()
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        if (editor.mediaItems.isEmpty()) return
        // Seek once more on release so playback lands on the final position.
        editor.lastSeekTime = 0L
        editor.seekPlayers(false)
    }
}
