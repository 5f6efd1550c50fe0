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
        val a = activity
        // Stale requests and a finishing activity are ignored.
        if (requestId != a.requestCounter.get() || a.isFinishing) {
            return
        }

        (a.adapter ?: throw UninitializedPropertyAccessException("adapter")).submitList(items)
        // Loading is hidden in both branches.
        a.setLoadingVisible(false)
        // With no items the gallery sections are hidden, the empty state shows the no-PNG
        // messages, and the access button stays hidden.
        if (items.isEmpty()) {
            a.permissionPending = false
            (a.infoBanner
                ?: throw UninitializedPropertyAccessException("infoBanner")).visibility = View.GONE
            (a.sectionToday
                ?: throw UninitializedPropertyAccessException("sectionToday")).visibility = View.GONE
            (a.galleryView
                ?: throw UninitializedPropertyAccessException("gallery")).visibility = View.GONE
            (a.emptyTitle
                ?: throw UninitializedPropertyAccessException("emptyTitle")).setText(R.string.no_png_files_available)
            (a.emptyMessage
                ?: throw UninitializedPropertyAccessException("emptyMessage")).setText(R.string.no_png_files_message)
            (a.btnAllowAccess
                ?: throw UninitializedPropertyAccessException("btnAllowAccess")).visibility =
                View.GONE
            (a.emptyState
                ?: throw UninitializedPropertyAccessException("emptyState")).visibility =
                View.VISIBLE
            return
        }
        // With items the reverse applies: empty state and access button hidden, banner, section
        // and gallery shown.
        a.permissionPending = false
        (a.emptyState
            ?: throw UninitializedPropertyAccessException("emptyState")).visibility = View.GONE
        (a.btnAllowAccess
            ?: throw UninitializedPropertyAccessException("btnAllowAccess")).visibility =
            View.GONE
        (a.infoBanner
            ?: throw UninitializedPropertyAccessException("infoBanner")).visibility = View.VISIBLE
        (a.sectionToday
            ?: throw UninitializedPropertyAccessException("sectionToday")).visibility = View.VISIBLE
        (a.galleryView
            ?: throw UninitializedPropertyAccessException("gallery")).visibility = View.VISIBLE
    }
}
