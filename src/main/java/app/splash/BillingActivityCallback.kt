/*
 * Lifecycle hook that routes an eligible activity into the splash controller. AppCompat activities
 * wait through runWhenReady with a BillingResultHandler, while other activities go straight to
 * handleRelaunch and are reported.
 */
package app.splash

import android.app.Activity
import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import app.util.isEligibleActivity
import app.util.reportProblem
import com.android.billingclient.api.ProxyBillingActivity

class BillingActivityCallback(
    private val controller: SplashAdController,
) : (Activity, Application.ActivityLifecycleCallbacks) -> Unit {
    override fun invoke(activity: Activity, callbacks: Application.ActivityLifecycleCallbacks) {
        if (isEligibleActivity(activity)) {
            if (activity is AppCompatActivity) {
                controller.runWhenReady(
                    activity,
                    BillingResultHandler(controller, activity, true)
                )
            } else {
                controller.handleRelaunch(true, activity)
                reportProblem("Please use AppCompatActivity for ${activity.javaClass.name}")
            }
        }
        // Stays registered while the billing library's proxy activity is showing, so the next
        // activity to arrive runs this check again.
        if (activity !is ProxyBillingActivity) {
            controller.app.unregisterActivityLifecycleCallbacks(callbacks)
        }
    }
}
