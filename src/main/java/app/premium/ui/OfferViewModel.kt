/*
 * Holds the premium screen's state. It wires an OfferHelper and a ScreenController built from
 * saved-state arguments and the chosen layout's resource name. At construction it asks the
 * controller to load offers, with getOfferTitles naming them and buildOfferUi turning them into
 * PremiumUiState. In one-time offer mode, a load timeout starts a countdown lasting one day from a
 * start time kept in shared preferences. The countdown publishes text through screenState and is
 * cancelled when the view model is cleared.
 */
package app.premium.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.utils.PriceFormatter
import app.utils.ScreenStyle
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.R
import com.zipoapps.teldeza.TeldeZa
import core.servicesOf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext
import app.premium.offers.PremiumArgs
import paywall.ScreenController
import app.premium.offers.ScreenType
import app.premium.offers.StateOwner
import teldeza.startup.ConfigKeys

/**
 * Stores epoch milliseconds of the first one-time offer timeout; 0 means not yet recorded.
 */
private const val PREF_ONE_TIME_OFFER_START_TIME = "one_time_offer_start_time"

abstract class OfferViewModel(application: Application, savedStateHandle: SavedStateHandle) :
    AndroidViewModel(application), StateOwner<PremiumUiState> {
    val offerHelper = OfferHelper(application, PriceFormatter(application), TeldeZa.getInstance().configStore)

    val startLikeProFlag = lazy(OnboardingEnabledInit())

    /**
     * The screen type falls back to RELAUNCH when the saved state has none, and source may be
     * null.
     */
    val screenManager = ScreenController<PremiumUiState>(
        viewModelScope,
        PremiumArgs(savedStateHandle["premium_screen_type"] ?: ScreenType.RELAUNCH, savedStateHandle["source"]),
        null,
        ScreenStyle.DEFAULT,
        application.resources.getResourceName(getLayoutRes()),
        servicesOf(application)
    )

    val isOnboardingEnabled: Boolean
        get() = startLikeProFlag.value

    val isStartLikePro: Boolean = screenManager.startMode == ScreenType.START_LIKE_PRO

    /**
     * In start-like-pro mode, pickVariant chooses among the configured layouts by the onboarding
     * layout variant key, and activity_premium is used when the list is empty or no variant is
     * picked.
     */
    fun getLayoutRes(): Int {
        if (isStartLikePro) {
            val configStore = TeldeZa.getInstance().configStore
            val appConfig = configStore.appConfig
            val layout = if (appConfig.startLikeProActivityLayout.isEmpty()) {
                null
            } else {
                configStore.pickVariant(appConfig.startLikeProActivityLayout, ConfigKeys.PH_ONBOARDING_LAYOUT_VARIANT)
            }
            return layout ?: R.layout.activity_premium
        }
        if (isOnboardingEnabled) return TeldeZa.getInstance().configStore.getOnboardingLayout()
        return TeldeZa.getInstance().configStore.defaultLayout
    }

    override val stateFlow get() = screenManager.stateFlow
    override val eventFlow get() = screenManager.eventFlow
    /**
     * Set when the countdown starts and reset by the timer's onFinish; the null check stops a
     * second timeout from starting another countdown.
     */
    var oneTimeTimer: OneTimeOfferTimer? = null

    val mutableState = MutableStateFlow<String?>(null)
    val screenState = mutableState.asStateFlow()

    init {
        screenManager.loadOffers(
            fetchOfferOrder = { offerHelper.getOfferTitles(isOnboardingEnabled, isStartLikePro) },
            onLoadSuccess = { offers -> offerHelper.buildOfferUi(offers, isOnboardingEnabled, isStartLikePro) },
            onLoadTimeout = {
                if (isOnboardingEnabled && !isStartLikePro) {
                    // CountDownTimer posts ticks through a Handler on the creating thread's
                    // looper, so the timer is built on the main thread, which also keeps every
                    // access to oneTimeTimer on one thread.
                    withContext(Dispatchers.Main.immediate) {
                        if (oneTimeTimer == null) {
                            val prefs = TeldeZa.getInstance().premiumModule.prefs
                            // The start time is written only once, so later timeouts and later
                            // screens count down from the first one.
                            if (prefs.sharedPreferences.getLong(PREF_ONE_TIME_OFFER_START_TIME, 0) == 0L) {
                                with(prefs.sharedPreferences.edit()) {
                                    putLong(PREF_ONE_TIME_OFFER_START_TIME, System.currentTimeMillis())
                                    apply()
                                }
                            }

                            // the offer lasts one day from the stored start time
                            val restTime = 86_400_000 + TeldeZa.getInstance().preferences.sharedPreferences.getLong(
                                PREF_ONE_TIME_OFFER_START_TIME, 0) - System.currentTimeMillis()
                            // If the start was two hours ago, restTime is 86,400,000 − 7,200,000 =
                            // 79,200,000 ms (22 h); once the day has passed it is zero or less and
                            // CountDownTimer calls onFinish at once.
                            OneTimeOfferTimer(restTime, this@OfferViewModel).also { oneTimeTimer = it }.start()
                        }
                    }
                }
            }
        )
    }

    /**
     * Cancelling stops ticks from writing into a cleared view model.
     */
    override fun onCleared() {
        oneTimeTimer?.cancel()
    }
}
