/*
 * Turns a list of media items into a flat list of date headers and media entries for display,
 * optionally keeping only one media type. Items keep their input order, and a header is inserted
 * whenever an item's label differs from the one before, so unsorted input can repeat a date
 * header. Labels compare against a single "now" taken at the start of build.
 */
package com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils

import android.content.Context
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.R
import video.export.MediaSelection as MediaItem
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Groups media into sections headed "Today" or a dd.MM.yyyy date.
 * A header is added whenever the label changes from the previous item's.
 */
object MediaSectionBuilder {

    sealed class ListEntry {
        data class Header(val title: String) : ListEntry()
        data class Media(val item: MediaItem) : ListEntry()
    }

    @JvmStatic
    fun build(
        context: Context,
        items: List<MediaItem>,
        typeFilter: MediaItem.MediaType?,
    ): List<ListEntry> {
        val result = mutableListOf<ListEntry>()
        var lastSectionTitle: String? = null
        // Captured once so every item is compared against the same moment.
        val now = Calendar.getInstance()
        val dayFormat = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())

        items.forEach { item ->
            if (typeFilter != null && item.type != typeFilter) return@forEach
            val sectionTitle = formatSectionLabel(context, item.dateModified, now, dayFormat)
            if (sectionTitle != lastSectionTitle) {
                result.add(ListEntry.Header(sectionTitle))
                lastSectionTitle = sectionTitle
            }
            result.add(ListEntry.Media(item))
        }

        return result
    }

    private fun formatSectionLabel(
        context: Context,
        dateMs: Long,
        now: Calendar,
        dayFormat: SimpleDateFormat,
    ): String {
        val day = Calendar.getInstance().apply { timeInMillis = dateMs }
        return when {
            // Same-day items get the localized "today" string; all others get the formatted date.
            isSameDay(now, day) -> context.getString(R.string.today)
            else -> dayFormat.format(java.util.Date(dateMs))
        }
    }

    /**
     * Compares year and day-of-year in the calendars' default time zone, ignoring the time of day.
     */
    private fun isSameDay(a: Calendar, b: Calendar): Boolean =
        a.get(Calendar.YEAR) == b.get(Calendar.YEAR) &&
            a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR)
}
