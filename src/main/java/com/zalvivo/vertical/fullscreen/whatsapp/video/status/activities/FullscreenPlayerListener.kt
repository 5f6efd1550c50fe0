package com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities

import android.util.Log
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.R
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.Media3VideoPlayer
import kotlin.math.max
import kotlin.math.min
import timing.TimeFormatter

/** Handles Media3 lifecycle callbacks for the fullscreen video screen. */
class FullscreenPlayerListener(
    val activity: FullscreenVideoActivity,
) : Media3VideoPlayer.Listener {

    override fun onPrepared(durationMs: Int, videoW: Int, videoH: Int) {
        // Player callbacks can arrive after the screen starts closing; every handler returns early
        // then so no views are touched.
        if (activity.isFinishing || activity.isDestroyed) return
        with(activity) {
            totalMs = durationMs.coerceAtLeast(0)
            // A restart only applies once a positive duration is known; it sets resumeFrom to the
            // full length and rewinds position to 0.
            if (restart && totalMs > 0) { resumeFrom = totalMs; position = 0 }
            // Keeps position plus duration() inside totalMs, e.g. totalMs 10000 and duration()
            // 4000 allow position 0..6000.
            position = position.coerceIn(0, max(0, totalMs - min(duration(), totalMs)))
            val d = duration()
            seekBar.max = max(d, 0)
            timeTotal.text = getString(R.string.time_total_format, TimeFormatter.formatDuration(d.toLong()))
            // A zero size report keeps the previously stored dimensions.
            if (videoW > 0 && videoH > 0) { videoWidth = videoW; videoHeight = videoH }
            prepareLayout()
            applyVideoSize(videoWidth, videoHeight)
            setLoading(false)
            updateProgress(progress.coerceIn(0, d))
        }
    }

    override fun onFirstFrameRendered() {
        if (activity.isFinishing || activity.isDestroyed) return
        if (activity.videoPreview != null) activity.hidePlaceholder()
    }

    override fun onVideoSizeChanged(width: Int, height: Int) {
        if (activity.isFinishing || activity.isDestroyed) return
        if (width > 0 && height > 0) {
            activity.videoWidth = width; activity.videoHeight = height
            activity.applyVideoSize(width, height)
        }
    }

    override fun onCompletion() {
        if (activity.isFinishing || activity.isDestroyed) return
        activity.videoPreview?.run {
            // Pending progress updates are removed first so the repost below never runs two loops.
            removeCallbacks(activity.progressRunnable)
            val pos = activity.currentPosition()
            // Loops only while the position is still before duration(); otherwise playback stops.
            if (activity.looping && pos < activity.duration()) {
                activity.seekTo(pos)
                post(activity.progressRunnable)
            } else {
                activity.stopPlayback()
            }
        }
    }

    override fun onError(message: String) {
        Log.e("FullscreenVideo", "Media3: $message")
    }
}
