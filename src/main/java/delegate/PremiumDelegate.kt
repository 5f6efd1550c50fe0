/*
 * Drives a paywall screen's purchase and exit flow, and exposes a UI state flow and a one-shot
 * event stream for the screen to collect. Construction fixes the offer label and launch mode from
 * the LaunchConfig, and logs first-shown analytics for start-like-pro launches. purchase starts
 * the billing flow and waits for one purchase result. It logs success or failure, reports revenue
 * to Singular when enabled, and calls finishOnboarding on success. finishOnboarding chooses the
 * next screen from the launch mode and premium status and sends it as an event.
 */
package delegate

import android.app.Activity

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import billing.Offer

import com.singular.sdk.Singular
import com.zipoapps.teldeza.TeldeZa
import com.zipoapps.teldeza.toto.TotoApiResponseInfo
import com.zipoapps.teldeza.toto.TotoOffer

import config.ConfigHolder

import display.ScreenMode

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

import java.util.concurrent.CopyOnWriteArrayList

import paywall.PaywallType
import paywall.PaywallUtils

import premium.PremiumConfigKeys

import relaunch.RelaunchActivityCallbacks

import app.ui.actions.PaywallEvent
import ui.UiState

import util.isOk

/**
 * SS is the screen-specific state type carried inside UiState; teldeZa defaults to the shared
 * instance and can be replaced through the constructor.
 */
class PremiumDelegate<SS>(
    private val scope: CoroutineScope,
    private val launchConfig: LaunchConfig,
    private val teldeZa: TeldeZa = TeldeZa.getInstance(),
    private val paywallType: PaywallType,
    private val layoutId: String?,
    private val screenMode: ScreenMode
) : PurchaseStateHolder<SS> {

    private val configHolder: ConfigHolder = ConfigHolder.getInstance()
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    /**
     * Starts as Loading and is exposed read-only through stateFlow, so collectors can observe it
     * but not change it.
     */
    private val state: MutableStateFlow<UiState<SS>> =
        MutableStateFlow(UiState.Loading)
    private val stateFlow: StateFlow<UiState<SS>> = state.asStateFlow()
    override fun getUiState() = stateFlow

    /**
     * A buffered channel lets trySend queue navigation events without suspending until the screen
     * collects them; receiveAsFlow hands each event to a single collector rather than broadcasting
     * it.
     */
    private val eventChannel: Channel<PaywallEvent> = Channel(Channel.BUFFERED)
    private val eventFlow: Flow<PaywallEvent> = eventChannel.receiveAsFlow()
    override fun getEvents() = eventFlow

    private val offer: String
    private val launchMode: LaunchMode

    /**
     * Only its first element is read, in finishOnboarding, to decide whether an offer was loaded;
     * an empty list counts as not loaded.
     */
    private val pendingActions = CopyOnWriteArrayList<Offer>()

    init {
        launchMode = launchConfig.launchMode
        // For example, START_LIKE_PRO with an offer of "promo" still logs "onboarding", while
        // RELAUNCH with a null offer logs "relaunch".
        offer = when (launchMode) {
            LaunchMode.START_LIKE_PRO -> "onboarding"
            else -> launchConfig.offer ?: "relaunch"
        }
        if (launchMode == LaunchMode.START_LIKE_PRO) {
            trackFirstStartLikeProShown()
        }
    }

    /**
     * isSkipped marks a close-button exit, which is logged before navigating; a launch mode
     * matching neither branch below sends no navigation event.
     */
    fun finishOnboarding(isSkipped: Boolean = false) {
        if (isSkipped) {
            teldeZa.analyticsHolder.analytics.logEvent(
                "Purchase_close_button_clicked",
                mapOf(
                    "offer" to offer,
                    "paywall_type" to paywallType.value,
                    "layout_id" to (layoutId ?: ""),
                    "screen_mode" to screenMode.value
                )
            )
        }
        when (launchConfig.launchMode) {
            LaunchMode.RELAUNCH -> {
                val lifecycleTracker = teldeZa.lifecycleTracker
                // A new callbacks instance is registered on the application on every relaunch
                // finish, before the screen is told to close.
                lifecycleTracker.application.registerActivityLifecycleCallbacks(
                    RelaunchActivityCallbacks(lifecycleTracker)
                )
                eventChannel.trySend(PaywallEvent.CloseScreen)
            }

            LaunchMode.START_LIKE_PRO -> {
                // The completion flag is written with apply, an asynchronous write, and is set
                // before routing so it holds whichever screen comes next.
                setOnboardingCompleteStatus()

                // This is computed before any event is sent; it is false when the list is empty,
                // the first entry is not Offer.Loaded, or its details are null.
                var isOfferLoaded: Boolean = (pendingActions.firstOrNull() as? Offer.Loaded)?.details != null
                // Premium users go to the main activity and others go to the intro; when the
                // target class is not configured, the screen simply closes.
                if (teldeZa.isPremium()) {
                    val mainActivityClass = teldeZa.configuration.appConfig.getMainActivityClass()
                    if (mainActivityClass != null) {
                        eventChannel.trySend(PaywallEvent.OpenNewScreen(mainActivityClass))
                    } else {
                        eventChannel.trySend(PaywallEvent.CloseScreen)
                    }
                } else {
                    val introActivityClass = teldeZa.configuration.appConfig.getIntroActivityClass()
                    if (introActivityClass != null) {
                        // Intro tracking runs only on this path, so introShown stays false for
                        // premium users and when no intro class exists.
                        trackFirstStartLikeProGoingToIntroScreen()
                        eventChannel.trySend(PaywallEvent.OpenNewScreen(introActivityClass))
                    } else {
                        eventChannel.trySend(PaywallEvent.CloseScreen)
                    }

                }
                // Runs after the navigation event is queued, so the logged intro_shown already
                // reflects the flag set just above.
                trackFirstOnboardingFinished(isOfferLoaded)
            }
        }
    }

    private var purchaseJob: Job? = null

    private fun setOnboardingCompleteStatus() {
        teldeZa.preferences.sharedPreferences.edit()
            .putBoolean("is_onboarding_complete", true)
            .apply()
    }

    private fun trackFirstOnboardingFinished(isOfferLoaded: Boolean) {
        val sku: String = teldeZa.configuration[PremiumConfigKeys.MAIN_SKU]
        val firstEvents = teldeZa.analyticsHolder.firstEvents
        firstEvents.logEvent(
            "First_onboarding_finished",
            mapOf(
                "intro_shown" to firstEvents.introShown,
                "paywall_shown" to firstEvents.paywallShown,
                "consent_shown" to firstEvents.consentShown,
                "splash_time_millis" to firstEvents.splashTimeMillis,
                "toto_success" to firstEvents.totoSuccess
            )
        )
        // Log "Onboarding_complete" event
        teldeZa.analyticsHolder.analytics.logEvent(
            "Onboarding_complete",
            mapOf("sku" to sku, "offer_loaded" to isOfferLoaded)
        )

    }

    private fun trackFirstStartLikeProGoingToIntroScreen() {
        val firstEvents = teldeZa.analyticsHolder.firstEvents
        firstEvents.introShown = true
        firstEvents.logEvent("First_intro_shown", emptyMap())
        // Log "Intro_start" event
        teldeZa.analyticsHolder.analytics.logEvent("Intro_start")
    }

    private fun trackFirstStartLikeProShown() {
        // With no stored config response, info is null and both the response code and latency are
        // logged as "not available".
        val lastGetConfigResponse = teldeZa.totoService.lastGetConfigResponse
        val info: TotoApiResponseInfo? = lastGetConfigResponse?.info
        val sku: String = teldeZa.configuration.get(PremiumConfigKeys.MAIN_SKU)
        val totoResponseCode = info?.responseCode ?: "not available"
        val totoLatency = info?.responseTime ?: "not available"
        // The debug flag is sent under the "timeout" key as the string "true" or "false".
        val isDebug = teldeZa.isDebug()

        val firstEvents = teldeZa.analyticsHolder.firstEvents
        firstEvents.paywallShown = true
        firstEvents.logEvent("First_start_like_a_pro_shown", emptyMap())
        // Log "Onboarding" event
        teldeZa.analyticsHolder.analytics.logEvent(
            "Onboarding",
            mapOf(
                "sku" to sku,
                "timeout" to isDebug.toString(),
                "toto_response_code" to totoResponseCode,
                "toto_latency" to totoLatency
            ),
        )
    }

    fun purchase(purchaseOffer: Offer, activity: Activity) {
        // Ignores repeated taps while a purchase is still running; a completed or cancelled job
        // allows a new purchase.
        if (purchaseJob?.isActive == true) return
        teldeZa.analyticsHolder.analytics.logEvent(
            "Purchase_started",
            mapOf(
                "offer" to offer,
                "sku" to purchaseOffer.sku,
                "paywall_type" to paywallType.value,
                "layout_id" to (layoutId ?: ""),
                "screen_mode" to screenMode.value
            )
        )

        // In debug mode an empty sku skips billing and routes as if the purchase succeeded,
        // without logging a close event.
        if (teldeZa.configuration.appConfig.isDebugMode() && purchaseOffer.sku.isEmpty()) {
            finishOnboarding()
            return
        }

        // The waiting job runs in the delegate's scope, while the billing UI is launched in the
        // activity's lifecycle scope and is tied to that activity.
        purchaseJob = scope.launch {
            val billing = teldeZa.billing
            // The offer type is set on billing before the flow starts, based on whether the
            // activity is the relaunch screen.
            billing.totoOffer =
                if (PaywallUtils.isRelaunchActivity(activity)) TotoOffer.Relaunch else TotoOffer.Onboarding
            // If the activity is not a LifecycleOwner, no billing flow is launched here, but the
            // job still waits for a purchase result.
            if (activity is LifecycleOwner) {
                activity.lifecycleScope.launch {
                    billing.launchBillingFlow(activity, purchaseOffer)
                }
            }
            // Wait for the first purchase result emitted by billing
            val result = billing.purchaseResults.asSharedFlow().first()
            val billingResult = result.billingResult
            if (billingResult.isOk()) {
                // The last purchase in the result is used; a null or empty list leaves orderId
                // null, which is logged as an empty string.
                val activePurchase = result.purchases?.lastOrNull()
                val orderId = activePurchase?.purchase?.orderId
                val analyticsHolder = teldeZa.analyticsHolder
                analyticsHolder.analytics.logEvent(
                    "Purchase_success",
                    mapOf(
                        "offer" to offer,
                        "sku" to purchaseOffer.sku,
                        "orderId" to (orderId ?: ""),
                        "paywall_type" to paywallType.value,
                        "layout_id" to (layoutId ?: ""),
                        "screen_mode" to screenMode.value
                    )
                )
                if (activePurchase != null) {
                    // Revenue is reported only when a Singular instance is configured and the
                    // purchase carries product details.
                    if (analyticsHolder.singular != null) {
                        val productDetails = activePurchase.productDetails
                        if (productDetails != null) {
                            // Price of the one-time offer, or of the first pricing phase of the first subscription offer
                            val price: Pair<String, Long>? = if (productDetails.productType == "inapp") {
                                productDetails.oneTimePurchaseOfferDetails
                                    ?.let { it.priceCurrencyCode to it.priceAmountMicros }
                            } else {
                                productDetails.subscriptionOfferDetails?.firstOrNull()
                                    ?.pricingPhases?.pricingPhaseList?.firstOrNull()
                                    ?.let { it.priceCurrencyCode to it.priceAmountMicros }
                            }
                            if (price != null) {
                                // Micros are converted to currency units; for example, 4990000
                                // micros divided by 1E06 gives 4.99 in the given currency code.
                                Singular.revenue(
                                    price.first,
                                    price.second / 1E06,
                                    activePurchase,
                                    mapOf<String, Any>("premium_helper_version" to "5.3.3.1")
                                )
                            }
                        }
                    } else {
                        nt.a_2.a.a("[SingularManager] onPaidAdImpression() called. Singular disabled by configuration.")
                    }
                }
                // Success routes through finishOnboarding as a normal finish, so no close-button
                // event is logged.
                finishOnboarding(false)
            } else {
                // Any non-OK result is only logged: the screen stays open and the job ends, so
                // purchase can be tried again.
                teldeZa.analyticsHolder.analytics.logEvent(
                    "Purchase_failed",
                    mapOf(
                        "offer" to offer,
                        "sku" to purchaseOffer.sku,
                        "error_code" to billingResult.responseCode,
                        "error_message" to (billingResult.debugMessage ?: ""),
                        "paywall_type" to paywallType.value,
                        "layout_id" to (layoutId ?: ""),
                        "screen_mode" to screenMode.value
                    )
                )
            }
        }
    }
}
