/*
 * Turns loaded billing offers into paywall text and picks which configured SKUs to load. The text
 * is a CTA string resource, a main price and, in one-time-offer mode, a second price. Both methods
 * branch the same way: one-time-offer mode applies only when it is enabled and the screen is not
 * start-like-pro. Trial and subscription periods are read from substrings of the product ID or
 * SKU.
 */
package app.ui.actions

import android.app.Application
import android.content.res.Resources
import billing.Offer
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.R
import java.text.MessageFormat
import keys.PremiumConfigKeys
import packageutil.PriceFormatter
import packageutil.SubscriptionPeriod
import packageutil.TrialPeriod
import settings.PremiumConfiguration

class OfferDetailsBuilder(
    private val application: Application,
    private val priceFormatter: PriceFormatter,
    private val configuration: PremiumConfiguration
) {

    /**
     * The first offer drives the CTA and the main price. The second offer is read only for the
     * one-time-offer second price.
     */
    fun buildOfferDetails(
        offers: List<Offer>,
        isOneTimeOfferEnabled: Boolean,
        isStartLikeProScreen: Boolean
    ): OfferDetails {
        // An empty list fails here before any text is built.
        val mainOffer = offers.firstOrNull()
            ?: throw RuntimeException("Main Offer details not found")
        val ctaTextRes = when {
            // One-time-offer mode always uses the special-price CTA, whatever the trial.
            isOneTimeOfferEnabled && !isStartLikeProScreen -> R.string.ph_get_special_price
            else -> {
                val productInfo = mainOffer as? Offer.Product

                when {
                    // An Empty offer skips trial detection and gets the generic trial CTA from the
                    // else branch.
                    productInfo?.productDetails != null || mainOffer is Offer.Unknown -> {
                        // An Unknown main offer throws here, so it never gets a CTA.
                        val trialPeriod = when (mainOffer) {
                            // An unknown offer has no SKU to read the trial period from.
                            is Offer.Unknown -> throw NullPointerException()
                            is Offer.Empty -> TrialPeriod.NONE
                            is Offer.Product -> {
                                val product = mainOffer.productDetails.productId
                                when {
                                    // For example, an ID containing trial_7d maps to SEVEN_DAYS,
                                    // and an ID with no trial tag maps to NONE.
                                    product.contains("trial_0d") -> TrialPeriod.NONE
                                    product.contains("trial_3d") -> TrialPeriod.THREE_DAYS
                                    product.contains("trial_7d") -> TrialPeriod.SEVEN_DAYS
                                    product.contains("trial_30d") -> TrialPeriod.THIRTY_DAYS
                                    else -> TrialPeriod.NONE
                                }
                            }
                        }
                        if (trialPeriod != TrialPeriod.NONE) {
                            // A non-blank override text takes priority over every other trial CTA.
                            if (application.getString(R.string.start_like_pro_text_trial).isNotBlank()) {
                                R.string.start_like_pro_text_trial
                            } else if (!configuration.get(PremiumConfigKeys.PH_SHOW_TRIAL_ON_CTA)) {
                                R.string.ph_start_trial_cta
                            } else {
                                when (trialPeriod) {
                                    TrialPeriod.NONE -> R.string.ph_start_premium_cta
                                    TrialPeriod.THREE_DAYS -> R.string.ph_start_3_day_trial_cta
                                    TrialPeriod.SEVEN_DAYS -> R.string.ph_start_7_day_trial_cta
                                    TrialPeriod.THIRTY_DAYS -> R.string.ph_start_30_day_trial_cta
                                }
                            }
                        } else {
                            R.string.ph_start_premium_cta
                        }
                    }

                    else -> R.string.ph_start_trial_cta
                }
            }
        }

        // One-time-offer mode shows the plain one-time purchase price, or null if the product has
        // none.
        val priceText = when {
            isOneTimeOfferEnabled && !isStartLikeProScreen -> {
                when (mainOffer) {
                    is Offer.Product -> mainOffer.productDetails.oneTimePurchaseOfferDetails?.formattedPrice
                    is Offer.Empty, is Offer.Unknown -> null
                }
            }

            else -> {
                // The format is fixed to LONG, so the SHORT checks below always pass. An Unknown
                // offer therefore always throws, and a Product with a price is always formatted
                // with its period.
                val priceFormat = PriceFormatter.PriceFormat.LONG
                val logger = nt.a_2.a
                logger.o("TeldeZa")
                logger.a("Formatting SKU price for offer: $mainOffer")
                when (mainOffer) {
                    is Offer.Unknown -> {
                        if (priceFormat != PriceFormatter.PriceFormat.SHORT) {
                            // An unknown offer has no SKU to read the subscription period from.
                            throw NullPointerException()
                        }
                        null
                    }

                    is Offer.Empty -> ""

                    is Offer.Product -> {
                        val productDetails = mainOffer.productDetails
                        val sku = mainOffer.sku
                        // Takes the last pricing phase of the first subscription offer. Any
                        // missing link in this chain gives an empty price text.
                        val price = productDetails.subscriptionOfferDetails?.getOrNull(0)
                            ?.pricingPhases?.pricingPhaseList?.lastOrNull()?.formattedPrice
                        if (price != null) {
                            if (priceFormat != PriceFormatter.PriceFormat.SHORT) {
                                // The period comes from the SKU suffix: app_monthly maps to
                                // MONTHLY, and any unlisted suffix counts as one-time.
                                val subscriptionPeriod = when {
                                    sku.endsWith("_onetime") -> SubscriptionPeriod.NONE
                                    sku.endsWith("_weekly") -> SubscriptionPeriod.WEEKLY
                                    sku.endsWith("_monthly") -> SubscriptionPeriod.MONTHLY
                                    sku.endsWith("_yearly") -> SubscriptionPeriod.YEARLY
                                    else -> SubscriptionPeriod.NONE
                                }
                                val trialPeriod = when {
                                    sku.contains("trial_0d") -> TrialPeriod.NONE
                                    sku.contains("trial_3d") -> TrialPeriod.THREE_DAYS
                                    sku.contains("trial_7d") -> TrialPeriod.SEVEN_DAYS
                                    sku.contains("trial_30d") -> TrialPeriod.THIRTY_DAYS
                                    else -> TrialPeriod.NONE
                                }
                                val resources: Resources = priceFormatter.application.resources
                                // Each period array is indexed by TrialPeriod ordinal, so it needs
                                // an entry for every constant, in declaration order.
                                val pattern = when (subscriptionPeriod) {
                                    SubscriptionPeriod.WEEKLY ->
                                        resources.getStringArray(R.array.sku_weekly_prices)[trialPeriod.ordinal]
                                    SubscriptionPeriod.MONTHLY ->
                                        resources.getStringArray(R.array.sku_monthly_prices)[trialPeriod.ordinal]
                                    SubscriptionPeriod.YEARLY ->
                                        resources.getStringArray(R.array.sku_yearly_prices)[trialPeriod.ordinal]
                                    SubscriptionPeriod.NONE -> resources.getString(R.string.sku_price_onetime)
                                }
                                // The price fills the pattern's {0} slot. A pattern such as
                                // {0}/month with $4.99 gives $4.99/month. Single quotes in the
                                // pattern act as MessageFormat escapes.
                                MessageFormat.format(pattern, price)
                            } else {
                                price
                            }
                        } else {
                            ""
                        }
                    }
                }
            }
        }

        // A second price appears only in one-time-offer mode and only when a second Product offer
        // exists; otherwise it is null.
        val secondaryPriceText =
            when (val secondaryOffer = offers.getOrNull(1)?.takeIf { isOneTimeOfferEnabled && !isStartLikeProScreen }) {
                is Offer.Product -> {
                    secondaryOffer.productDetails.oneTimePurchaseOfferDetails?.formattedPrice
                }

                is Offer.Unknown, is Offer.Empty, null -> null
            }

        return OfferDetails(
            priceText,
            secondaryPriceText,
            isOneTimeOfferEnabled,
            ctaTextRes,
            isStartLikeProScreen
        )
    }

    /**
     * In one-time-offer mode this returns the one-time SKU followed by its second SKU; otherwise
     * only the main SKU. listOfNotNull drops the missing second key. buildOfferDetails reads
     * offers by position.
     */
    fun getOfferPrices(
        isOneTimeOfferEnabled: Boolean,
        isStartLikeProScreen: Boolean
    ): ArrayList<String> {
        return listOfNotNull(
            if (isOneTimeOfferEnabled && !isStartLikeProScreen) PremiumConfigKeys.ONE_TIME_OFFER_SKU else PremiumConfigKeys.MAIN_SKU,
            if (isOneTimeOfferEnabled && !isStartLikeProScreen) PremiumConfigKeys.ONE_TIME_OFFER_SECOND_SKU else null,
        ).map { configuration[it] }
            .toCollection(ArrayList())
    }
}
