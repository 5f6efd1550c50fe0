/*
 * Handles a review-flow result like AdResultHandler, but first stores the current time in
 * milliseconds as lastResultTime, then sets isResultPositive and shows the ad.
 */
package app.splash

import androidx.fragment.app.FragmentActivity
import app.rate.ReviewFlow
import com.zipoapps.teldeza.TeldeZa

class AdResultTimestampHandler(
    private val controller: SplashAdController,
    private val activity: FragmentActivity,
) : (ReviewFlow.Result) -> Unit {
    override fun invoke(result: ReviewFlow.Result) {
        TeldeZa.getInstance().w.timer.lastResultTime = System.currentTimeMillis()
        controller.isResultPositive = result != ReviewFlow.Result.NONE
        controller.showAd(activity)
    }
}
