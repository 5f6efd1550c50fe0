/*
 * Forwards a click on a recent project from RecentProjectBinder to MainActivity.openRecentProject,
 * with no handling of its own.
 */
package app.editor

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.MainActivity
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.RecentProjectBinder
import video.export.SavedProject

// Helper listener to bridge click events
class ProjectClickListener(private val activity: MainActivity) : RecentProjectBinder.Listener {
    override fun onProjectClicked(project: SavedProject) {
        activity.openRecentProject(project)
    }
}
