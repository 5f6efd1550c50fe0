package com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils

import android.content.Context
import android.text.format.DateUtils
import video.export.SavedProject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Texts of the recent-project cards: dates, durations and sizes. */
object SavedProjectFormatter {
    /** Date and time of the list row, e.g. "16 Dec 2026, 14:05". */
    @JvmStatic
    fun formatListDateTime(project: SavedProject): String =
        SimpleDateFormat("d MMM yyyy, HH:mm", Locale.getDefault()).format(Date(project.createdAtMs))

    /** Short date of the grid card, e.g. "Dec 16". */
    @JvmStatic
    fun formatGridDate(context: Context, project: SavedProject): String =
        DateUtils.formatDateTime(
            context,
            project.createdAtMs,
            DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_ABBREV_MONTH,
        )

    /** m:ss, or h:mm:ss from one hour on. */
    @JvmStatic
    fun formatDuration(durationMs: Long): String {
        val totalSeconds = durationMs / 1000
        val hours = totalSeconds / 3600
        val minutes = totalSeconds % 3600 / 60
        val seconds = totalSeconds % 60
        return if (hours > 0) {
            String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format(Locale.US, "%d:%02d", minutes, seconds)
        }
    }

    /** Size in B, KB or MB with one decimal, e.g. "2.4 MB". */
    @JvmStatic
    fun formatSize(sizeBytes: Long): String =
        when {
            sizeBytes < 1024 -> "$sizeBytes B"
            sizeBytes < 1024 * 1024 -> String.format(Locale.US, "%.1f KB", sizeBytes / 1024.0)
            else -> String.format(Locale.US, "%.1f MB", sizeBytes / (1024.0 * 1024.0))
        }
}
