package app.editor

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.MediaSelectionActivity

class PageListsUpdateTask(
    private val activity: MediaSelectionActivity,
    private val generation: Int,
    private val allItems: List<MediaItemEntry>,
    private val videoItems: List<MediaItemEntry>,
    private val photoItems: List<MediaItemEntry>,
) : Runnable {
    override fun run() {
        // Results arriving after the activity starts finishing are dropped.
        if (activity.isFinishing) return
        // Skip results of an outdated load
        if (generation != activity.loadGeneration.get()) return
        // Lists are dropped when no adapters exist, and the loading indicator stays shown.
        val localAdapters = activity.pageAdapters ?: return
        localAdapters[MediaSelectionActivity.Tab.ALL.index].submitList(allItems)
        localAdapters[MediaSelectionActivity.Tab.VIDEO.index].submitList(videoItems)
        localAdapters[MediaSelectionActivity.Tab.PHOTO.index].submitList(photoItems)
        // Loading is hidden only after all three tabs have their lists.
        activity.showLoading(false)
    }
}
