/*
 * Maps loaded offers to display details by passing them and the view model's two mode flags to its
 * offer builder.
 */
package app.ui.actions

import billing.Offer

class OffersLoadedCallback(private val viewModel: PremiumViewModel) : (List<Offer>) -> OfferDetails {
    override fun invoke(offers: List<Offer>): OfferDetails {
        return viewModel.offerHelper.buildOfferDetails(
            offers,
            viewModel.isOneTimeOfferEnabled,
            viewModel.isStartLikeProScreen
        )

    }
}
