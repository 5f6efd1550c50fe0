package com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities

import android.content.Context

/** Running totals of what the user has saved from the export screen. */
object StatisticsStore {
    private const val PREFS = "statistics"
    const val KEY_VIDEO_EXPORTS = "video_exports"
    const val KEY_PHOTO_EXPORTS = "photo_exports"
    const val KEY_EXPORTED_VIDEO_MS = "exported_video_ms"

    /** Counts one saved video (and adds its length) or one saved photo. */
    fun bumpAfterExport(context: Context, isVideo: Boolean, clipDurationMs: Long) {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val editor = prefs.edit()
        if (isVideo) {
            editor.putInt(KEY_VIDEO_EXPORTS, prefs.getInt(KEY_VIDEO_EXPORTS, 0) + 1)
            editor.putLong(KEY_EXPORTED_VIDEO_MS, prefs.getLong(KEY_EXPORTED_VIDEO_MS, 0L) + clipDurationMs)
        } else {
            editor.putInt(KEY_PHOTO_EXPORTS, prefs.getInt(KEY_PHOTO_EXPORTS, 0) + 1)
        }
        editor.apply()
    }
}
