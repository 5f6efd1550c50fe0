/* Stand-in for the TeldeZa SDK's interstitial callback: told when an interstitial was not shown. */
package interstitial

open class InterstitialCallback {
    open fun onInterstitialFailedToShow() {}

    open fun onInterstitialDismissed() {}
}
