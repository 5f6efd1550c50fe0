/*
 * Relays interstitial show events to InterstitialManager and then to the caller's AdShowCallback.
 * Clicks, dismissals, show failures and shows each call a manager handler first; impressions are
 * logged and sent to analytics instead.
 */
package ads.interstitial

import android.app.Activity
import com.zipoapps.teldeza.TeldeZa
import pj.AdShowCallback
import pj.AdShowError

class InterstitialListener(
    private val manager: InterstitialManager,
    private val callback: AdShowCallback,
    private val activity: Activity,
    isAdLoadingDialogVisible: Boolean,
    loadingDialogLogoResId: Long
) : AdShowCallback(isAdLoadingDialogVisible, loadingDialogLogoResId) {

    /**
     * Because of also, the manager's handler always runs before the caller's callback.
     */
    override fun onAdClicked() = manager.handleClick().also {
        callback.onAdClicked()
    }

    override fun onAdDismissed() = manager.handleDismiss().also {
        callback.onAdDismissed()
    }

    /**
     * The activity is passed along so the manager can act on a show failure.
     */
    override fun onAdFailedToShow(error: AdShowError) = manager.handleShowFailure(activity, error).also {
        callback.onAdFailedToShow(error)
    }

    override fun onAdImpression() {
        nt.a_2.a.a("${manager.logTag()} onImpression")
        // Logged with an empty parameter map.
        TeldeZa.getInstance().analytics.eventLogger.logEvent("First_interstitial_impression", emptyMap())
        callback.onAdImpression()
    }

    override fun onAdShown() = manager.handleShown().also {
        callback.onAdShown()
    }
}
