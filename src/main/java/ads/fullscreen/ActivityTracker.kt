package ads.fullscreen

import android.app.Activity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import lifecycle.ActivityLifecycleAdapter

/**
 * Tracks the currently visible Activity using ActivityLifecycleCallbacks.
 *
 * Note: currentVisibleActivity may be temporarily `null` during short transitions between activities.
 */
 class ActivityTracker(val owner: FullscreenAdManager) : ActivityLifecycleAdapter() {

    /**
     * Skips the write when the same activity resumes again.
     */
    override fun onActivityResumed(activity: Activity) {
        if (owner.currentVisibleActivity != activity) {
            owner.currentVisibleActivity = activity
        }
    }

    override fun onActivityPaused(activity: Activity) {
        // Clear the reference only if no other activity was resumed in the meantime
        owner.phScope.launch {
            // The 100 ms gap lets the next activity's onResumed run first, so a normal switch
            // between screens never leaves the reference null.
            delay(100)
            if (owner.currentVisibleActivity == activity) {
                owner.currentVisibleActivity = null
            }
        }
    }
}
