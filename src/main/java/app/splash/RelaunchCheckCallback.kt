/*
 * One-shot lifecycle hook that unregisters after the first activity on every path. Eligible
 * AppCompat activities get showRateUi, whose result reaches PremiumResultHandler with forceShow,
 * unless their intent sets show_relaunch to false, in which case handleRelaunch runs at once.
 * Every other activity goes to showAd.
 */
package app.splash

import android.app.Activity
import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.util.isEligibleActivity
import com.zipoapps.teldeza.TeldeZa

class RelaunchCheckCallback(
    private val controller: SplashAdController,
    private val forceShow: Boolean,
) : (Activity, Application.ActivityLifecycleCallbacks) -> Unit {
    override fun invoke(activity: Activity, callbacks: Application.ActivityLifecycleCallbacks) {
        if (activity is AppCompatActivity && isEligibleActivity(activity)) {
            val intent = activity.intent
            // A missing intent and a missing extra both count as true, so the rate UI is the
            // default.
            if (intent == null || intent.getBooleanExtra("show_relaunch", true)) {
                with(TeldeZa.getInstance().v) {
                    showRateUi(
                        activity as FragmentActivity,
                        activity.lifecycleScope,
                        PremiumResultHandler(controller, activity, forceShow)
                    )
                }
            } else controller.handleRelaunch(forceShow, activity)
        } else controller.showAd(activity)
        controller.app.unregisterActivityLifecycleCallbacks(callbacks)
    }
}
