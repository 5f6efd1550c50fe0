package listeners

import app.callbacks2.ContextHolder
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.MainActivity

/**
 * Given to the gallery permission sheet of the home screen: once the user accepts, it asks for the
 * gallery permission; the grant opens the media picker.
 */
class ProjectCreateListener(val activity: MainActivity) : ContextHolder(activity), Runnable {
    override fun run() {
        activity.permissionRequester.request()
    }
}
