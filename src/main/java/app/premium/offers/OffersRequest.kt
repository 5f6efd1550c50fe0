/*
 * Runs the purchase offer screen, which is shown either at the end of onboarding or on relaunch,
 * and gives its UI a state flow and a flow of one-shot screen actions. The init block reports that
 * the onboarding offer was shown. purchase() logs the start, hands the store flow to the offer
 * tracker and waits for the first purchase result, then reports success with revenue, or reports
 * failure. completeFlow() runs after a successful purchase or a skip and picks where the UI goes
 * next by sending an action on the event channel. Every analytics event carries the same offer,
 * paywall type, layout and screen mode fields.
 */
package app.premium.offers

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import billing.isSuccess
import com.singular.sdk.Singular
import com.zipoapps.teldeza.TeldeZa
import com.zipoapps.teldeza.toto.TotoOffer
import kotlinx.coroutines.CoroutineDispatcher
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
import logging.Log2
import purchases.StoreOffer
import scope.LifecycleOwnerScope
import screen.ScreenMode
import settings.Settings
import teldeza.startup.ConfigKeys
import app.premium.ui.ScreenAction
import ui.ScreenState
import app.utils.ScreenStyle
import utils.isRelaunch

class OffersRequest<SS : Any>(
    private val scope: LifecycleOwnerScope,
    private val config: PremiumArgs,
    private val teldeZa: TeldeZa = TeldeZa.TeldeZaInstance.get(),
    protected val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    protected val settings: Settings = Settings.get(),
    private val paywallType: ScreenStyle,
    private val layoutId: String?,
    private val screenMode: ScreenMode,
) : StateOwner<SS> {

    /**
     * The state starts as Loading. It is exposed only through the read-only stateFlow, so only
     * this class can change it.
     */
    private val uiState = MutableStateFlow<ScreenState<SS>>(ScreenState.Loading)
    private val stateFlow = uiState.asStateFlow()
    /**
     * A buffered channel lets trySend in completeFlow succeed while no collector is suspended, up
     * to the buffer size. receiveAsFlow hands each action to one collector only.
     */
    private val eventChannel = Channel<ScreenAction>(Channel.BUFFERED)
    private val eventFlow = eventChannel.receiveAsFlow()
    /**
     * This is the offer label sent with every event. START_LIKE_PRO always reports "onboarding".
     * Other modes use config.offer, or "relaunch" when that is null.
     */
    private val offer: String = when (config.screenType) {
        ScreenType.START_LIKE_PRO -> "onboarding"
        else -> config.offer ?: "relaunch"
    }

    /**
     * Only its first element is read, in completeFlow, to report whether product details had
     * loaded.
     */
    private val listeners = CopyOnWriteArrayList<StoreOffer>()

    override fun stateFlow(): StateFlow<ScreenState<SS>> = stateFlow

    override fun eventFlow(): Flow<ScreenAction> = eventFlow

    /**
     * Holds the running purchase coroutine. purchase() returns early while it is active, so
     * repeated taps cannot start a second store flow.
     */
    private var purchaseJob: Job? = null
    private val startMode = config.screenType

    /**
     * A skip first logs the close-button event and then routes the same way as a completed
     * purchase.
     */
    protected fun completeFlow(isSkip: Boolean = false) {

        if (isSkip) {
            setSkipEvent()
        }
        // Only START_LIKE_PRO and RELAUNCH are handled. Any other screen type sends no action, so
        // the screen stays open.
        when (startMode) {
            ScreenType.START_LIKE_PRO -> {
                // The preference is set before the destination is chosen below.
                teldeZa.prefs.isOnboardingComplete = true
                // This is true only when the first listener is a ProductOffer whose productDetails
                // is non-null. An empty list gives false.
                val offersLoaded = (listeners.firstOrNull() as? StoreOffer.ProductOffer)?.productDetails != null

                val onboardingComplete = teldeZa.isOnboardingComplete()
                // A finished onboarding leads to the main activity, otherwise to the intro
                // activity. If the chosen class is null, the screen is simply closed.
                val mainActivityClass = if (onboardingComplete) {
                    teldeZa.configStore.appConfig.mainActivityClass
                } else {
                    teldeZa.configStore.appConfig.introActivityClass
                }
                with(teldeZa.startupAnalytics) {
                    if (mainActivityClass == null) {
                        eventChannel.trySend(ScreenAction.CloseScreen)
                    } else {
                        // The intro events fire only when the intro activity is the destination.
                        if (!onboardingComplete) {
                            ftueManager.ftueStarted = true
                            ftueManager.trackFirstTimeEvent("First_intro_shown", emptyMap())
                            analyticsEngine.sendEvent(
                                "Intro_start"
                            )
                        }
                        eventChannel.trySend(
                            ScreenAction.OpenNewScreen(mainActivityClass)
                        )
                    }
                    // The main SKU from the config store and the FTUE flags are reported once with
                    // the completion events, whichever destination was chosen.
                    val sku: String = teldeZa.configStore[ConfigKeys.KEY_MAIN_SKU]
                    ftueManager.trackFirstTimeEvent(
                        "First_onboarding_finished", mapOf(
                            "intro_shown" to ftueManager.ftueStarted,
                            "paywall_shown" to ftueManager.ftueFinished,
                            "consent_shown" to ftueManager.ftuePaused,
                            "splash_time_millis" to ftueManager.lastSeenTime,
                            "toto_success" to ftueManager.ftueEnabled)
                    )
                    analyticsEngine.sendEvent(
                        "Onboarding_complete",
                        params = mapOf(
                            "sku" to sku,
                            "offer_loaded" to offersLoaded
                        )
                    )
                }
            }

            // On relaunch, the splash ad listener is registered before the screen closes.
            ScreenType.RELAUNCH -> {
                teldeZa.splashAdController.setOnShowAdListener()
                eventChannel.trySend(ScreenAction.CloseScreen)
            }
        }
    }

    /**
     * A null layoutId is sent as an empty string, as in the purchase events.
     */
    protected fun setSkipEvent() {
        teldeZa.startupAnalytics.analyticsEngine.sendEvent(
            "Purchase_close_button_clicked",
            params = mapOf(
                "offer" to offer,
                "paywall_type" to paywallType.value,
                "layout_id" to layoutId.orEmpty(),
                "screen_mode" to screenMode.value
            )
        )
    }

    fun purchase(
        storeOffer: StoreOffer,
        activity: Activity
    ) {
        if (purchaseJob?.isActive == true) return
        with(teldeZa.startupAnalytics) {
            analyticsEngine.sendEvent(
                "Purchase_started", params = mapOf(
                    "offer" to offer,
                    "sku" to storeOffer.sku(),
                    "paywall_type" to paywallType.value,
                    "layout_id" to layoutId.orEmpty(),
                    "screen_mode" to screenMode.value
                )
            )
            // In debug mode an empty SKU skips the store and completes the flow as if the purchase
            // had succeeded. No Purchase_success event is sent in that case.
            if (teldeZa.configStore.appConfig.isDebugMode() && storeOffer.sku()
                    .isEmpty()
            ) {
                completeFlow(false)
                return
            }
            purchaseJob = scope.launch {
                teldeZa.offerTracker.apply {
                    // The offer type depends on whether the activity is a relaunch. loadOffer
                    // starts only when the activity is a LifecycleOwner, and it runs in that
                    // activity's lifecycleScope rather than in this job.
                    offerType = if (activity.isRelaunch()) TotoOffer.Relaunch else TotoOffer.Onboarding
                    if (activity is LifecycleOwner) {
                        activity.lifecycleScope.launch {
                            loadOffer(storeOffer, this@apply, activity)
                        }
                    }
                }.run {
                    // This suspends until the tracker's purchaseFlow emits. Only the first result
                    // is handled per call, and then the job ends.
                    val purchaseResult = teldeZa.offerTracker.purchaseFlow.asSharedFlow().first()
                    if (purchaseResult.billingResult.isSuccess()) {
                        // The last purchase in the result is used. A null or empty list gives an
                        // empty orderId and skips the revenue report.
                        val purchaseInfo = purchaseResult.purchases?.lastOrNull()
                        val orderId = purchaseInfo?.purchase?.orderId
                        val sku = storeOffer.sku()
                        analyticsEngine.sendEvent(
                            "Purchase_success",
                            params = mapOf(
                                "offer" to offer,
                                "sku" to sku.orEmpty(),
                                "orderId" to orderId.orEmpty(),
                                "paywall_type" to paywallType.value,
                                "layout_id" to layoutId.orEmpty(),
                                "screen_mode" to screenMode.value
                            ),
                        )
                        purchaseInfo?.let {
                            // With no Singular instance the revenue report is skipped, but the
                            // flow still completes.
                            if (singular == null) {
                                Log2.debug("[SingularManager] onPaidAdImpression() called. Singular disabled by configuration.")
                                return@let
                            }
                            val productDetails = purchaseInfo.productDetails ?: return@let
                            val priceCurrencyCode: String
                            val priceAmountMicros: Long
                            // "inapp" products take their price from the one-time offer, and
                            // anything else from a subscription phase. Any missing price data
                            // leaves the block without reporting revenue.
                            if (productDetails.productType == "inapp") {
                                val offerDetails = productDetails.oneTimePurchaseOfferDetails ?: return@let
                                priceCurrencyCode = offerDetails.priceCurrencyCode
                                priceAmountMicros = offerDetails.priceAmountMicros
                            } else {
                                // Subscriptions report the price of the first pricing phase of the first offer
                                val phase = productDetails.subscriptionOfferDetails?.firstOrNull()
                                    ?.pricingPhases?.pricingPhaseList?.firstOrNull() ?: return@let
                                priceCurrencyCode = phase.priceCurrencyCode
                                priceAmountMicros = phase.priceAmountMicros
                            }
                            // Micros are converted to currency units, for example 4990000 / 1E06 =
                            // 4.99.
                            Singular.revenue(
                                priceCurrencyCode,
                                priceAmountMicros / 1E06,
                                purchaseInfo,
                                mapOf("premium_helper_version" to "5.3.2")
                            )
                        }
                        // The flow completes only on success. After a failure the screen stays
                        // open, and because the job has ended, purchase() can be called again.
                        completeFlow(false)
                    } else {
                        val sku = storeOffer.sku()
                        analyticsEngine.sendEvent(
                            "Purchase_failed", params = mapOf(
                                "offer" to offer,
                                "sku" to sku.orEmpty(),
                                "error_code" to purchaseResult.billingResult.responseCode,
                                "error_message" to purchaseResult.billingResult.debugMessage.orEmpty(),
                                "paywall_type" to paywallType.value,
                                "layout_id" to layoutId.orEmpty(),
                                "screen_mode" to screenMode.value
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * For START_LIKE_PRO only, an Onboarding event records whether startup timed out, plus the
     * response code and latency of the last config response. Each of those two falls back to "not
     * available" when missing. Setting ftueFinished here is what completeFlow later reports as
     * paywall_shown.
     */
    init {
        if (startMode == ScreenType.START_LIKE_PRO) {
            val t = teldeZa.totoApi.lastGetConfigResponse
            val resIcode = t?.info?.responseCode
            val latency = t?.info?.responseTime
            with(teldeZa.startupAnalytics) {
                val sku: String = teldeZa.configStore[ConfigKeys.KEY_MAIN_SKU]
                val timeouted = teldeZa.timedOut
                ftueManager.ftueFinished = true
                ftueManager.trackFirstTimeEvent("First_start_like_a_pro_shown", emptyMap())
                analyticsEngine.sendEvent(
                    "Onboarding", params = mapOf(
                        "sku" to sku,
                        "timeout" to timeouted.toString(),
                        "toto_response_code" to (resIcode
                            ?: "not available"),
                        "toto_latency" to (latency ?: "not available"),
                    )
                )
            }

        }
    }
}
