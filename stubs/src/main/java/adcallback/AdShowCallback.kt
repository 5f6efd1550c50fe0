/* Stand-in for the monetisation SDK's interstitial show callbacks, over the SDK stand-in's InterstitialCallback (no ad is shown). */
package adcallback

import interstitial.InterstitialCallback

class AdShowError(val message: String)

abstract class AdShowCallback : InterstitialCallback() {
    abstract fun navigateToMain()

    abstract fun navigateToMainOnError(error: AdShowError)

    override fun onInterstitialDismissed() = navigateToMain()

    override fun onInterstitialFailedToShow() = navigateToMainOnError(AdShowError("interstitial not shown"))
}
