/*
 * Delivers loaded media to the three tabs of the selection screen on the UI thread. The all, video
 * and photo lists each go to the page adapter at that tab's index, and then loading is hidden.
 */
package app.callbacks2

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.MediaSelectionActivity

class MediaLoadedUpdate(
    val activity: MediaSelectionActivity,
    val requestId: Int,
    val allItems: List<Any?>,
    val videoItems: List<Any?>,
    val photoItems: List<Any?>
) : Runnable {
    override fun run() {
        if (!activity.isFinishing) {
            // Results from an older request are dropped once requestCounter has moved on, as all
            // results are while the activity is finishing.
            if (requestId != activity.requestCounter.get()) {
                return
            }
            // With no adapters yet, nothing is submitted and the loading indicator stays.
            val adapters = activity.pageAdapters ?: return
            adapters[MediaSelectionActivity.MediaTab.ALL.index].submitList(allItems)
            (activity.pageAdapters
                ?: throw UninitializedPropertyAccessException("pageAdapters"))[MediaSelectionActivity.MediaTab.VIDEO.index].submitList(
                videoItems
            )
            (activity.pageAdapters
                ?: throw UninitializedPropertyAccessException("pageAdapters"))[MediaSelectionActivity.MediaTab.PHOTO.index].submitList(
                photoItems
            )
            activity.setLoadingVisible(false)
        }
    }
}
