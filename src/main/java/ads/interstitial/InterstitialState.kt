/*
 * Holds load-tracking state shared with the manager. Starting a load makes it Request, an error
 * turns that into Failed, and finishing returns it to Idle. It also carries a flag for whether the
 * splash was shown.
 */
package ads.interstitial

import ads.AdError
import com.zipoapps.teldeza.PremiumPrefs
import config.ConfigStore
import core.StartupServices

class InterstitialState(
    val preferences: PremiumPrefs,
    val analytics: StartupServices,
    val configuration: ConfigStore,
) {
    var loadState: LoadState = LoadState.Idle

    var isSplashShown = false

    sealed interface LoadState {
        data class Failed(val error: AdError.LoadError, val request: Request) : LoadState
        data object Idle : LoadState
        data class Request(val id: String, val startTime: Long, val waitOnSplash: Boolean) : LoadState
    }
}
