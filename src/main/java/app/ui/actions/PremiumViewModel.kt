/*
 * Backs a premium paywall screen by building a PremiumDelegate from saved launch arguments. Its
 * init block launches offer loading with callbacks that pick SKUs, build offer details and start
 * the one-time-offer timer. The delegate's state and event flows serve as the screen's streams.
 * The timer field is shared with OneTimeOfferTimer, which clears it when it finishes.
 */
package app.ui.actions

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.R
import com.zipoapps.teldeza.b_2
import delegate.LaunchConfig
import delegate.LaunchMode
import delegate.LoadOffersCoroutine
import delegate.PremiumDelegate
import delegate.PurchaseStateHolder
import keys.PremiumConfigKeys
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import pricing.PaywallType
import packageutil.PriceFormatter
import utils.configHolder

abstract class PremiumViewModel(
    app: Application,
    savedStateHandle: SavedStateHandle
) :
    AndroidViewModel(app), PurchaseStateHolder<OfferDetails> {

    /**
     * Set when the countdown starts and cleared by the timer's onFinish. A non-null value blocks a
     * second countdown.
     */
    var timer: OneTimeOfferTimer? = null

    val offerHelper = OfferDetailsBuilder(
        application = app,
        priceFormatter = PriceFormatter(app),
        configuration = b_2.a_2.a().j
    )
    /**
     * isOneTimeOfferEnabled is computed once, on first read.
     */
    private val lazyFlag = lazy(LazyFlagInitializer())
    val isOneTimeOfferEnabled by lazyFlag
    /**
     * The launch mode defaults to RELAUNCH when the saved-state argument is missing.
     */
    val controller = PremiumDelegate<OfferDetails>(
        scope = viewModelScope,
        config = LaunchConfig(
            mode = savedStateHandle.get<LaunchMode>("premium_screen_type") ?: LaunchMode.RELAUNCH,
            source = savedStateHandle["source"]
        ),
        offersIds = null,
        paywallType = PaywallType.DEFAULT,
        paywallId = app.resources.getResourceName(layoutRes),
        configurationHolder = configHolder(app)
    )

    val isStartLikeProScreen = controller.launchMode == LaunchMode.START_LIKE_PRO

    /**
     * Stays null until the first tick; the timer writes the remaining time here.
     */
    val timerText = MutableStateFlow<String?>(null)
    val timerLiveData = timerText.asStateFlow()

    /**
     * Offer loading starts as soon as the view model exists, on the controller's scope and IO
     * dispatcher. The callbacks read this view model's flags.
     */
    init {
        val initialOffersCoroutine = InitialOffersCoroutine(this)
        val offersLoadedCallback = OffersLoadedCallback(this)
        val oneTimeOfferCoroutine = OneTimeOfferCoroutine(this)
        controller.scope.launch(
            controller.ioDispatcher,
            block = LoadOffersCoroutine(
                controller = controller,
                initialOffersCoroutine = initialOffersCoroutine,
                offersLoadedCallback = offersLoadedCallback,
                oneTimeOfferCoroutine = oneTimeOfferCoroutine,
                errorCallback = null
            )
        )
    }

    override fun getUiStateFlow(): StateFlow<UiState<OfferDetails>> {
        return controller.stateFlow
    }

    override fun getEventFlow(): Flow<PaywallEvent> {
        return controller.eventFlow
    }

    override fun onCleared() {
        // Stops further ticks once the screen's view model is gone.
        timer?.cancel()
    }

    /**
     * Start-like-pro uses a configured layout variant, falling back to activity_premium when none
     * is set. Otherwise the one-time-offer or default layout comes from configuration.
     */
    val layoutRes: Int
        get() {
            return if (isStartLikeProScreen) {
                with(b_2.a_2.a().j) {
                    appConfig.startLikeProActivityLayout.takeIf {
                        it.isNotEmpty()
                    }?.let { selectVariant(it, PremiumConfigKeys.PH_ONBOARDING_LAYOUT_VARIANT) }
                } ?: return R.layout.activity_premium
            } else if (isOneTimeOfferEnabled) {
                b_2.a_2.a().j.proActivityLayout
            } else {
                b_2.a_2.a().j.defaultActivityLayout
            }
        }
}
