/*
 * Supplies the SKU IDs to load, asking the view model's builder with its one-time-offer and
 * start-like-pro flags.
 */
package app.ui.actions

class InitialOffersCoroutine(private val viewModel: PremiumViewModel) : suspend () -> ArrayList<String> {
    override suspend fun invoke(): ArrayList<String> {
        return viewModel.offerHelper.getOfferPrices(
            viewModel.isOneTimeOfferEnabled,
            viewModel.isStartLikeProScreen
        )
    }
}
