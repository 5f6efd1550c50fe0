/* Stand-in for the TeldeZa SDK's lifecycle hook: runs the happy moment on the next activity that resumes, once. */
package callbacks

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import core.HappyMomentAction

class HappyMomentLifecycleCallbacks(
    private val startingActivity: Activity,
    private val startingClassName: String?,
    private val action: HappyMomentAction,
) : Application.ActivityLifecycleCallbacks {
    override fun onActivityResumed(activity: Activity) {
        if (activity === startingActivity || activity !is AppCompatActivity) return
        activity.application.unregisterActivityLifecycleCallbacks(this)
        action.run(activity)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
