/*
 * Adapts MainActivity.openRecentProject to RecentProjectBinder.Listener by forwarding each clicked
 * project to it. Equality and hash code compare the function reference built by
 * getFunctionDelegate. Two listeners for the same activity therefore compare equal, and this holds
 * even against a RecentProjectListener.
 */
package app.callbacks2

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.MainActivity
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.RecentProjectBinder
import kotlin.jvm.internal.FunctionAdapter
import kotlin.jvm.internal.FunctionReferenceImpl
import video.export.SavedProject

class RecentProjectAltListener(val activity: MainActivity) : RecentProjectBinder.Listener, FunctionAdapter {
    override fun equals(other: Any?): Boolean {
        if (other is RecentProjectBinder.Listener && other is FunctionAdapter) {
            return getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }

    /**
     * A new reference is built on every call, so equals and hashCode depend on these references
     * comparing by value rather than by identity.
     */
    override fun getFunctionDelegate(): Function<*> {
        return FunctionReferenceImpl(1, activity, MainActivity::class.java, "openRecentProject",
            "openRecentProject(Lcom/zalvivo/vertical/fullscreen/whatsapp/video/status/models/SavedProject;)V", 0)
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    override fun onProjectClicked(project: SavedProject) {
        MainActivity.openRecentProject(activity, project)
    }
}
