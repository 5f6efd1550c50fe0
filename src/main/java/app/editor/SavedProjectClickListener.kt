/*
 * Passes a clicked saved project from RecentProjectBinder straight to
 * MainActivity.openRecentProject, just as ProjectClickListener does.
 */
package app.editor

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.MainActivity
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.RecentProjectBinder
import video.export.SavedProject

// Click Listener for Saved Projects
class SavedProjectClickListener(private val activity: MainActivity) : RecentProjectBinder.Listener {
    override fun onProjectClicked(project: SavedProject) {
        activity.openRecentProject(project)
    }
}
