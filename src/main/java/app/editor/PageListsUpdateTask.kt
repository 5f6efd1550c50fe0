/*
 * Submits the loaded all, video and photo lists to the matching tab adapters, then clears the
 * loading state.
 */
package app.editor

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.MediaSelectionActivity
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.MediaSectionBuilder.ListEntry as MediaItemEntry

class PageListsUpdateTask(
    private val activity: MediaSelectionActivity,
    private val generation: Int,
    private val allItems: List<MediaItemEntry>,
    private val videoItems: List<MediaItemEntry>,
    private val photoItems: List<MediaItemEntry>,
) : Runnable {
    override fun run() {
        if (activity.isFinishing) return
        // Skip results of an outdated load
        if (generation != activity.loadCounter.get()) return
        // If the adapters do not exist yet, the lists are dropped and loading stays on.
        val localAdapters = activity.pageAdapters ?: return
        localAdapters[MediaSelectionActivity.MediaTab.ALL.index].submitList(allItems)
        localAdapters[MediaSelectionActivity.MediaTab.VIDEO.index].submitList(videoItems)
        localAdapters[MediaSelectionActivity.MediaTab.PHOTO.index].submitList(photoItems)
        // Loading is cleared only after all three lists are submitted; every early return leaves
        // it as it was.
        activity.setLoading(false)
    }
}
