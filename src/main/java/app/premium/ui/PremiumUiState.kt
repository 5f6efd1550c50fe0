/*
 * Immutable state for the premium screen: the price texts, offer availability, a button text value
 * and a flag.
 */
package app.premium.ui

data class PremiumUiState(
    val priceText: String?,
    val oldPriceText: String?,
    val isOneTimeOfferAvailable: Boolean,
    val ctaButtonText: Int,
    val isStartLikeAPro: Boolean
) {
    // Hash and text use the offer/button/price order, not the constructor order.
    override fun hashCode(): Int {
        // This order changes only the hash value. Equality still comes from the data class over
        // the same five fields, so equal states still hash alike, and a null price adds 0.
        var result = isOneTimeOfferAvailable.hashCode()
        result = result * 31 + isStartLikeAPro.hashCode()
        result = result * 31 + ctaButtonText.hashCode()
        result = result * 31 + (priceText?.hashCode() ?: 0)
        result = result * 31 + (oldPriceText?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "PhPremiumUiSuccess(isOneTimeOfferAvailable=$isOneTimeOfferAvailable, isStartLikeAPro=$isStartLikeAPro, ctaButtonText=$ctaButtonText, priceText=$priceText, oldPriceText=$oldPriceText)"
}
