/*
 * Loads premium offers for the SKUs that block returns, keeps the ones billing resolves in offers,
 * and publishes block2's result to offersState as ActionState.Success before running block3. Load
 * timing is tracked through loadTimer's session, which is stamped at the start and stopped on
 * every exit path. An empty result or any non-cancellation exception is reported as a
 * Premium_error analytics event instead of a state change.
 */
package delegate

import app.ui.actions.ActionState
import com.zipoapps.teldeza.util.getOrNull
import kotlin.coroutines.cancellation.CancellationException
import logging.Logger
import offers.Offer

internal suspend fun <T> PremiumDelegate<T>.loadOffersCoroutine(
    block: suspend () -> List<String>,
    block2: (List<Offer>) -> T,
    block3: (suspend () -> Unit)?
) {
    try {
        // A nonzero endTime means an earlier load already finished, so this run is flagged as a
        // restart.
        this.loadTimer.session?.let {
            it.startTime = System.currentTimeMillis()
            it.restarted = it.endTime != 0L
        }
        val string = if (this.config.launchMode === LaunchMode.START_LIKE_PRO) "start_like_pro" else "relaunch"

        this.loadTimer.session?.launchType = string

        val blockResult: List<String> = block()
        // Offers are cleared only after block returns, so if block throws, the previous offers
        // stay and the error report below uses their first sku.
        this.offers.clear()

        val list: MutableList<Offer> = mutableListOf<Offer>()

        for (item in blockResult) {
            var offer: Offer? = this.teldeZa.billing.getOffer(item).getOrNull()

            // Failed lookups and error offers are skipped
            if (offer == null || offer is Offer.Error) {
                Logger.error("[PREMIUM_DELEGATE] failed to load offer for sku: $item")
                offer = null
            }

            if (offer != null) {
                list.add(offer)
            }
        }

        this.offers.addAll(list)

        // Example: SKUs ["a","b"] where "b" fails to resolve leave one offer, so firstItem.sku is
        // "a" for tracking.
        if (this.offers.isNotEmpty()) {
            val firstItem = this.offers.first()

            if (this.config.launchMode === LaunchMode.RELAUNCH) {
                this.teldeZa.analytics.trackRelaunch(firstItem.sku)
            }

            val value3 = block2(this.offers)

            this.offersState.value = ActionState.Success(value3)

            this.teldeZa.analytics.trackOffersLoaded(
                firstItem.sku,
                type,
                this.source,
                this.screenMode,
                this.variant
            )

            block3?.invoke()

        } else {
            Logger.warn("[PREMIUM_DELEGATE] no offers fetched")

            val analytics = this.teldeZa.analytics

            analytics.eventLogger.logEvent(
                "Premium_error",
                mapOf(
                    "error" to "offer_not_loaded"
                )
            )
        }
    } catch (e: CancellationException) {
        // Rethrown so coroutine cancellation propagates rather than being logged as a premium
        // error.
        throw e
    } catch (e: Exception) {

        Logger.error(
            e,
            "[PREMIUM_DELEGATE] exception"
        )

        val string2 = e::class.simpleName + ": " + (e.message ?: "")

        val analytics = this.teldeZa.analytics

        analytics.eventLogger.logEvent(
            "Premium_error",
            mapOf("error" to string2)
        )

        analytics.trackOfferError(
            type,
            this.offers.firstOrNull()?.sku ?: "No sku",
            this.source,
            string2
        )

    } finally {
        this.loadTimer.stop()
    }
}
