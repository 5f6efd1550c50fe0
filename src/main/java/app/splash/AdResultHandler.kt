/*
 * Turns a review-flow result into the controller's isResultPositive flag, which is true for
 * anything but NONE, then asks the controller to show its ad.
 */
package app.splash

import androidx.fragment.app.FragmentActivity
import app.rate.ReviewFlow

class AdResultHandler(
    private val controller: SplashAdController,
    private val activity: FragmentActivity,
) : (ReviewFlow.Result) -> Unit {
    override fun invoke(result: ReviewFlow.Result) {
        controller.isResultPositive = result != ReviewFlow.Result.NONE
        controller.showAd(activity)
    }
}
