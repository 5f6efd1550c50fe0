/* Stand-in for the monetisation SDK's marker of screens that take part in interstitial ads (none is shown). */
package ads.interstitial

interface InterstitialAware
