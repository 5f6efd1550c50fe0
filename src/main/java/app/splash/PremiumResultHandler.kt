/*
 * Records whether the review-flow result was anything other than NONE, then hands the activity to
 * handleRelaunch with closeOnDismiss passed through unchanged.
 */
package app.splash

import androidx.fragment.app.FragmentActivity
import app.rate.ReviewFlow

class PremiumResultHandler(
    private val controller: SplashAdController,
    private val activity: FragmentActivity,
    private val closeOnDismiss: Boolean,
) : (ReviewFlow.Result) -> Unit{
    override fun invoke(result: ReviewFlow.Result) {
        controller.isResultPositive = result != ReviewFlow.Result.NONE
        controller.handleRelaunch(closeOnDismiss, activity)
    }
}
