/*
 * Declares a single check for whether an interstitial can be shown now.
 */
package ads.interstitial

interface InterstitialAvailability {
    fun isAdAvailable(): Boolean
}
