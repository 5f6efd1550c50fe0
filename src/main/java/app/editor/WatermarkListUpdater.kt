/*
 * Applies a finished watermark list load on the UI side. It submits the items to the adapter,
 * hides the progress indicator and switches between the gallery and an empty state. Results are
 * dropped if the activity is finishing or a newer load has started since.
 */
package app.editor

import android.view.View
import adapters.CustomWatermarkAdapter
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.R
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.CustomWatermarkActivity
import java.util.ArrayList

private class WatermarkListUpdater(
    private val requestId: Int,
    private val activity: CustomWatermarkActivity,
    private val items: ArrayList<CustomWatermarkAdapter.WatermarkItem?>,
) : Runnable {
    override fun run() {
        // Ignore results of an outdated load
        if (requestId != activity.loadGeneration.get() || activity.isFinishing) return
        // The list is submitted even when it is empty, so the adapter is cleared of any earlier
        // items.
        activity.adapter.submitList(items)
        activity.showProgress(false)
        // An empty list shows the no-PNG title and message and hides the banner, today section and
        // gallery.
        if (items.isEmpty()) {
            activity.isLoading = false
            activity.infoBanner.visibility = View.GONE
            activity.sectionToday.visibility = View.GONE
            activity.gallery.visibility = View.GONE
            activity.emptyTitle.setText(R.string.no_png_files_available)
            activity.emptyMessage.setText(R.string.no_png_files_message)
            // Both branches clear isLoading and keep the access button hidden; only the visible
            // containers and empty-state text differ.
            activity.btnAllowAccess.visibility = View.GONE
            activity.emptyState.visibility = View.VISIBLE
        } else {
            activity.isLoading = false
            activity.emptyState.visibility = View.GONE
            activity.btnAllowAccess.visibility = View.GONE
            activity.infoBanner.visibility = View.VISIBLE
            activity.sectionToday.visibility = View.VISIBLE
            activity.gallery.visibility = View.VISIBLE
        }
    }
}
