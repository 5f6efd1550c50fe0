package ads.interstitial

import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.withTimeoutOrNull

class WaitForInterstitial(
    private val manager: InterstitialManager,
    private val timeoutMs: Long,
    private val giveUpOnError: Boolean
) {

    /**
     * Suspends until the first ad-state emission and returns true, or returns false if giving up
     * on error and readiness is reported first, or once timeoutMs has passed.
     */
    suspend operator fun invoke(): Boolean {
        nt.a_2.a.a("${manager.tag} waitForInterstitial started, timeout=${timeoutMs}ms, giveUpOnError=$giveUpOnError")
        // Any emission from adState counts as success, whatever its value.
        val resultFlow = manager.loader.H().adState.map { true }
        // When giving up on error, the first true value of readyFlow ends the wait with false
        return withTimeoutOrNull(timeoutMs) {
            if (giveUpOnError) {
                // merge lets both flows race, and first() cancels the loser.
                merge(resultFlow, manager.readyFlow.filter { it }.map { false }).first()
            } else resultFlow.first()
        } ?: false
    }
}
