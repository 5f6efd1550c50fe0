/*
 * One-shot lifecycle hook that chooses between the warm splash and going straight on. Ineligible
 * activities go to showAd. Otherwise a warm start, a pending rate dialog or a configured duration
 * of zero or less skips the splash for showWithRating, or for showAd when the activity is not a
 * FragmentActivity.
 */
package app.splash

import android.app.Activity
import android.app.Application
import androidx.fragment.app.FragmentActivity
import app.config.ConfigKeys
import app.rate.ReviewFlow
import app.util.isEligibleActivity
import com.zipoapps.teldeza.TeldeZa

class WarmSplashCallback(
    private val controller: SplashAdController,
    private val warmStart: Boolean,
) : (Activity, Application.ActivityLifecycleCallbacks) -> Unit {
    override fun invoke(activity: Activity, callbacks: Application.ActivityLifecycleCallbacks) {
        // Unregistered before any branch runs, so even an early showAd leaves the hook firing
        // once.
        controller.app.unregisterActivityLifecycleCallbacks(callbacks)
        if (!isEligibleActivity(activity)) controller.showAd(activity)
        else {
            val warmSplashCount = controller.configuration.get(ConfigKeys.PH_WARM_SPLASH_DURATION_MS)
            // A pending rate dialog skips the warm splash.
            val showsRateDialog = !warmStart && !controller.isRelaunchHandled(false, activity) &&
                when (TeldeZa.getInstance().v.currentResult()) {
                    ReviewFlow.Result.DIALOG -> true
                    ReviewFlow.Result.IN_APP_REVIEW, ReviewFlow.Result.NONE -> false
                }
            // Example: warmStart false, a duration of 1500 and result NONE fail all three tests,
            // so the warm splash shows; a duration of 0 alone skips it.
            if (warmStart || showsRateDialog || warmSplashCount <= 0) {
                if (activity is FragmentActivity) {
                    controller.showWithRating(activity)
                } else controller.showAd(activity)
            } else {
                controller.warmSplash.showWarmSplash(activity)
            }
        }
    }
}
