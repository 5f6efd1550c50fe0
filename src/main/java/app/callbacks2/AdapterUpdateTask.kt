/*
 * Applies a finished media list to the watermark screen on the UI thread, then switches the screen
 * between the gallery and the empty state. A task whose requestId no longer matches the activity's
 * requestCounter is dropped, so only the latest load changes the screen. Every view it touches is
 * read from the activity and throws if it is still null.
 */
package app.callbacks2

import android.view.View
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.R
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.CustomWatermarkActivity
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.MediaSectionBuilder

class AdapterUpdateTask(
    val requestId: Int,
    val activity: CustomWatermarkActivity,
    val items: ArrayList<MediaSectionBuilder.ListEntry>
) : Runnable {
    override fun run() {
        // Stale result check: if a newer load raised requestCounter after this task was made, or
        // the activity is closing, nothing changes. For example, task 3 arriving after the counter
        // reached 4 returns here.
        if (requestId != activity.requestCounter.get() || activity.isFinishing) {
            return
        }

        (activity.adapter ?: throw UninitializedPropertyAccessException("adapter")).submitList(items)
        // Loading is hidden whatever the list holds; the branch below only picks which views show.
        activity.setLoadingVisible(false)
        // An empty list hides the banner, today section and gallery, and shows the empty state
        // with the no-files texts.
        if (items.isEmpty()) {
            activity.permissionPending = false
            (activity.infoBanner
                ?: throw UninitializedPropertyAccessException("infoBanner")).visibility = View.GONE
            (activity.sectionToday
                ?: throw UninitializedPropertyAccessException("sectionToday")).visibility = View.GONE
            (activity.galleryView
                ?: throw UninitializedPropertyAccessException("gallery")).visibility = View.GONE
            (activity.emptyTitle
                ?: throw UninitializedPropertyAccessException("emptyTitle")).setText(R.string.no_png_files_available)
            (activity.emptyMessage
                ?: throw UninitializedPropertyAccessException("emptyMessage")).setText(R.string.no_png_files_message)
            (activity.btnAllowAccess
                ?: throw UninitializedPropertyAccessException("btnAllowAccess")).visibility =
                View.GONE
            (activity.emptyState
                ?: throw UninitializedPropertyAccessException("emptyState")).visibility =
                View.VISIBLE
            return
        }
        activity.permissionPending = false
        (activity.emptyState
            ?: throw UninitializedPropertyAccessException("emptyState")).visibility = View.GONE
        (activity.btnAllowAccess
            ?: throw UninitializedPropertyAccessException("btnAllowAccess")).visibility =
            View.GONE
        (activity.infoBanner
            ?: throw UninitializedPropertyAccessException("infoBanner")).visibility = View.VISIBLE
        (activity.sectionToday
            ?: throw UninitializedPropertyAccessException("sectionToday")).visibility = View.VISIBLE
        (activity.galleryView
            ?: throw UninitializedPropertyAccessException("gallery")).visibility = View.VISIBLE
    }
}
