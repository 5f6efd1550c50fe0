/*
 * Starts the offer countdown on the main dispatcher, only in one-time-offer mode outside the
 * start-like-pro screen.
 */
package app.ui.actions

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class OneTimeOfferCoroutine(private val viewModel: PremiumViewModel) :
    suspend () -> Unit {
    override suspend fun invoke() {
        if (viewModel.isOneTimeOfferEnabled && !viewModel.isStartLikeProScreen) {
            withContext(Dispatchers.Main.immediate) {
                HandleOffersLoadedCoroutine(viewModel)()
            }
        }
    }
}
