/*
 * Bundles the coroutine scope and analytics services handed to each interstitial provider.
 */
package ads.interstitial

import core.StartupServices
import kotlinx.coroutines.CoroutineScope

class InterstitialDependencies(
    val phScope: CoroutineScope,
    val analytics: StartupServices,
)
