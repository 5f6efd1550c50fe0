package com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities

import android.util.Log
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.R
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.Media3VideoPlayer
import kotlin.math.max
import format.TimeFormatter

/** Handles Media3 lifecycle callbacks for the fullscreen video screen. */
class FullscreenPlayerListener(
    val activity: FullscreenVideoActivity,
) : Media3VideoPlayer.Listener {

    override fun onPrepared(durationMs: Int, videoW: Int, videoH: Int) {
        // Player callbacks can arrive after the screen starts closing; every handler returns early
        // then so no views are touched.
        if (activity.isFinishing || activity.isDestroyed) return
        with(activity) {
            // The source ends where the real video ends; past it the timeline shows the black pad.
            trimEndMs = durationMs.coerceAtLeast(0)
            // The timeline starts at the position handed over, kept inside the timeline, e.g.
            // duration 15000 allows 0..15000.
            currentPositionMs = playbackPositionMs.coerceIn(0, maxPositionMs())
            val d = maxPositionMs()
            seekBar.max = max(d, 0)
            timeTotal.text = getString(R.string.time_total_format, TimeFormatter.formatMs(d))
            // A zero size report keeps the previously stored dimensions.
            if (videoW > 0 && videoH > 0) { videoWidth = videoW; videoHeight = videoH }
            applyVolumes()
            updateVideoSize(videoWidth, videoHeight)
            seekTo(currentPositionMs.coerceIn(0, d))
        }
    }

    override fun onFirstFrameRendered() {
        if (activity.isFinishing || activity.isDestroyed) return
        // The first frame is on screen, so the mask overlay can be drawn from it.
        activity.scheduleSyncTick()
    }

    override fun onVideoSizeChanged(width: Int, height: Int) {
        if (activity.isFinishing || activity.isDestroyed) return
        if (width > 0 && height > 0) {
            activity.videoWidth = width; activity.videoHeight = height
            activity.updateVideoSize(width, height)
        }
    }

    override fun onCompletion() {
        if (activity.isFinishing || activity.isDestroyed) return
        activity.videoPreview?.run {
            // Pending progress updates are removed first so the repost below never runs two loops.
            removeCallbacks(activity.progressRunnable)
            val pos = activity.currentPositionMs
            // Goes on over the black pad only while playing and before the timeline's end;
            // otherwise playback stops.
            if (activity.playing && pos < activity.maxPositionMs()) {
                activity.startScrub(pos)
                post(activity.progressRunnable)
            } else {
                activity.finishPlayback()
            }
        }
    }

    override fun onError(message: String?) {
        Log.e("FullscreenVideo", "Media3: $message")
    }
}
