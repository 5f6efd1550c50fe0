/* Stand-in for the TeldeZa SDK's rewarded-ad callback: told when a rewarded ad was not shown. */
package rewarded

open class RewardedCallback {
    open fun onRewardedFailedToShow() {}
}
