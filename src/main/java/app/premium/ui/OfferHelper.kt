/*
 * Turns loaded store offers into the premium screen's UI state: a main price text, an optional
 * special price text and a call-to-action string resource. Every choice depends on one mode test:
 * onboarding enabled and not start-like-pro (the one-time offer mode) reads one-time purchase
 * prices and uses a fixed special-price CTA. Any other combination formats a subscription price
 * from billing and trial hints in the SKU and picks a trial or premium CTA. getOfferTitles
 * supplies config keys resolved through ConfigStore, and buildOfferUi reads the first loaded offer
 * as main and the second as special.
 */
package app.premium.ui

import android.app.Application
import app.utils.BillingPeriod
import app.utils.PriceFormatter
import app.utils.TrialPeriod
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.R
import config.ConfigStore
import teldeza.startup.ConfigKeys
import store.StoreOffer
import timber.log.Timber
import java.text.MessageFormat

/**
 * application supplies CTA strings, appHelper supplies the context whose resources hold the price
 * patterns, and configuration resolves SKU keys and the trial-on-CTA flag.
 */
class OfferHelper(
    val application: Application,
    val appHelper: PriceFormatter,
    val configuration: ConfigStore
) {
    /**
     * Throws RuntimeException when offers is empty; a missing second offer only leaves specialText
     * null.
     */
    fun buildOfferUi(offers: List<StoreOffer>, isOnboardingEnabled: Boolean, isStartLikePro: Boolean): PremiumUiState {
        val mainOffer = offers.firstOrNull() ?: throw RuntimeException("Main Offer details not found")
        val specialOffer = offers.getOrNull(1)

        // In one-time offer mode the main text is the product's one-time purchase price, so a
        // subscription-only product or any non-ProductOffer gives null.
        val mainText = if (isOnboardingEnabled && !isStartLikePro) {
            when (mainOffer) {
                is StoreOffer.EmptyOffer -> null
                is StoreOffer.ProductOffer -> mainOffer.productDetails.oneTimePurchaseOfferDetails?.formattedPrice
                else -> null
            }
        } else {
            val priceFormat = PriceFormatter.PriceFormat.LONG
            Timber.tag("TeldeZa").d("Formatting SKU price for offer: $mainOffer")
            when (mainOffer) {
                is StoreOffer.EmptyOffer -> {
                    // this offer type has no SKU to format a price from
                    if (priceFormat != PriceFormatter.PriceFormat.SHORT) throw NullPointerException()
                    null
                }
                is StoreOffer.PlainOffer -> ""
                is StoreOffer.ProductOffer -> {
                    val sku = mainOffer.sku
                    // Takes the last pricing phase of the first subscription offer; Play Billing
                    // lists phases in order, so this is the recurring price after any trial or
                    // intro phase.
                    val price = mainOffer.productDetails.subscriptionOfferDetails
                        ?.getOrNull(0)
                        ?.pricingPhases
                        ?.pricingPhaseList
                        ?.lastOrNull()
                        ?.formattedPrice
                    // A product with no subscription phases shows an empty main text, not null.
                    if (price == null) {
                        ""
                    } else if (priceFormat != PriceFormatter.PriceFormat.SHORT) {
                        // Suffix order matters only for SKUs ending in one of these tokens; any
                        // other ending falls to NONE and uses the one-time pattern.
                        val billingPeriod = when {
                            sku.endsWith("_onetime") -> BillingPeriod.NONE
                            sku.endsWith("_weekly") -> BillingPeriod.WEEKLY
                            sku.endsWith("_monthly") -> BillingPeriod.MONTHLY
                            sku.endsWith("_yearly") -> BillingPeriod.YEARLY
                            else -> BillingPeriod.NONE
                        }
                        // The four tokens never contain one another, so "trial_30d" cannot match
                        // "trial_3d".
                        val trialPeriod = when {
                            sku.contains("trial_0d") -> TrialPeriod.NONE
                            sku.contains("trial_3d") -> TrialPeriod.THREE_DAYS
                            sku.contains("trial_7d") -> TrialPeriod.SEVEN_DAYS
                            sku.contains("trial_30d") -> TrialPeriod.THIRTY_DAYS
                            else -> TrialPeriod.NONE
                        }
                        val resources = appHelper.context.resources
                        val pattern = when (billingPeriod) {
                            // Each price array is indexed by the trial enum's ordinal, so it needs
                            // at least as many entries as TrialPeriod has constants or the lookup
                            // throws ArrayIndexOutOfBoundsException.
                            BillingPeriod.WEEKLY -> resources.getStringArray(R.array.sku_weekly_prices)[trialPeriod.ordinal]
                            BillingPeriod.MONTHLY -> resources.getStringArray(R.array.sku_monthly_prices)[trialPeriod.ordinal]
                            BillingPeriod.YEARLY -> resources.getStringArray(R.array.sku_yearly_prices)[trialPeriod.ordinal]
                            BillingPeriod.NONE -> resources.getString(R.string.sku_price_onetime)
                        }
                        // For example, SKU "pro_trial_7d_monthly" with price "$4.99" gives MONTHLY
                        // and SEVEN_DAYS, so the SEVEN_DAYS entry of sku_monthly_prices is used
                        // with {0} replaced by "$4.99"; MessageFormat treats single quotes as
                        // escapes.
                        MessageFormat.format(pattern, price)
                    } else {
                        price
                    }
                }
            }
        }

        // Only a ProductOffer in second position, in one-time offer mode, yields a special price;
        // getOrNull returns null for a one-offer list, which fails the type check.
        val specialText = if (isOnboardingEnabled && !isStartLikePro && specialOffer !is StoreOffer.EmptyOffer &&
            specialOffer is StoreOffer.ProductOffer
        ) {
            specialOffer.productDetails.oneTimePurchaseOfferDetails?.formattedPrice
        } else {
            null
        }

        // One-time offer mode always shows the special-price CTA whatever the products are.
        val offerVariantCta = if (isOnboardingEnabled && !isStartLikePro) {
            R.string.ph_get_special_price
        } else {
            val productOffer = mainOffer as? StoreOffer.ProductOffer

            // A PlainOffer main offer fails this test and gets the generic trial CTA.
            if (productOffer?.productDetails != null || mainOffer is StoreOffer.EmptyOffer) {
                val trialDuration = when (mainOffer) {
                    // this offer type has no SKU to read a trial period from
                    is StoreOffer.EmptyOffer -> throw NullPointerException()
                    is StoreOffer.PlainOffer -> TrialPeriod.NONE
                    is StoreOffer.ProductOffer -> {
                        // The trial length comes from the product id, not from the SKU used for
                        // the price text.
                        val productId = mainOffer.productDetails.productId
                        when {
                            productId.contains("trial_0d") -> TrialPeriod.NONE
                            productId.contains("trial_3d") -> TrialPeriod.THREE_DAYS
                            productId.contains("trial_7d") -> TrialPeriod.SEVEN_DAYS
                            productId.contains("trial_30d") -> TrialPeriod.THIRTY_DAYS
                            else -> TrialPeriod.NONE
                        }
                    }
                }

                if (trialDuration != TrialPeriod.NONE) {
                    // A non-blank start_like_pro_text_trial string overrides both the config flag
                    // and the per-length CTAs.
                    val customText = application.getString(R.string.start_like_pro_text_trial)

                    if (customText.isNotBlank()) {
                        R.string.start_like_pro_text_trial
                    } else if (configuration.get(ConfigKeys.PH_SHOW_TRIAL_ON_CTA)) {
                        // For example, product id "pro_trial_3d_weekly" with a blank override
                        // string and the flag on gives ph_start_3_day_trial_cta.
                        when (trialDuration) {
                            TrialPeriod.THREE_DAYS -> R.string.ph_start_3_day_trial_cta
                            TrialPeriod.SEVEN_DAYS -> R.string.ph_start_7_day_trial_cta
                            TrialPeriod.THIRTY_DAYS -> R.string.ph_start_30_day_trial_cta
                            TrialPeriod.NONE -> R.string.ph_start_premium_cta
                        }
                    } else {
                        R.string.ph_start_trial_cta
                    }
                } else {
                    R.string.ph_start_premium_cta
                }
            } else {
                R.string.ph_start_trial_cta
            }
        }

        return PremiumUiState(
            mainText,
            specialText,
            isOnboardingEnabled,
            offerVariantCta,
            isStartLikePro
        )
    }

    /**
     * Always returns two entries, in offer order: the one-time and old-price keys in one-time
     * offer mode, otherwise the main key followed by null.
     */
    fun getOfferTitles(isOnboardingEnabled: Boolean, isStartLikePro: Boolean): java.util.ArrayList<String?> {
        val offerNames = arrayListOf(
            if (isOnboardingEnabled && !isStartLikePro) ConfigKeys.ONE_TIME_OFFER_SKU else ConfigKeys.MAIN_SKU,
            if (isOnboardingEnabled && !isStartLikePro) ConfigKeys.ONE_TIME_OFFER_OLD_PRICE_SKU else null)
        // mapTo keeps the order and the count, so each position holds the resolved value of the
        // key at that position.
        return offerNames.mapTo(java.util.ArrayList(offerNames.size)) { configuration.get(it) }
    }
}
