package ads.interstitial

import ads.AdCallback
import ads.fullscreen.FullscreenAdProvider
import kotlinx.coroutines.CoroutineScope

/**
 * Base class for interstitial ad providers.
 * Implemented by [admob.AdmobInterstitialProvider] and [applovin.AppLovinInterstitialProvider].
 */
abstract class InterstitialAdProvider<AdType : Any>(
    phScope: CoroutineScope,
) : FullscreenAdProvider<AdType, AdCallback>(phScope) {

    /**
     * Shares the manager's tag so provider logs group with the manager's logs.
     */
    override val logTag = "[InterstitialManager]"

}
