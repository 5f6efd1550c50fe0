/*
 * Coordinates interstitial ads: it picks an ad-network provider once configuration is ready,
 * starts loads through it, and decides whether a show request may go ahead. Load callbacks move
 * the shared InterstitialState through Request, Failed and Idle, and report load results to
 * analytics when loading finishes. Show requests pass a chain of gates: allowed ad type, ad-fraud
 * guard, time capping, foreground state and background threshold. Only then is the request handed
 * to the provider with an InterstitialShowCallback. waitForInterstitial suspends until the
 * provider has an ad, a load fails with a listed cause, or a timeout expires.
 */
package ads.interstitial

import admob.AdmobInterstitialProvider
import ads.AdCallback
import ads.AdError
import ads.AdType
import android.app.Activity
import android.app.Application
import androidx.lifecycle.ProcessLifecycleOwner
import applovin.AppLovinInterstitialProvider
import com.zipoapps.teldeza.TeldeZa
import com.zipoapps.teldeza.PremiumPrefs
import config.ConfigStore
import teldeza.startup.ConfigKeys
import core.StartupServices
import ads.fullscreen.FullscreenAdManager
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeout
import nt.a_2
import performance.PerformanceTracker
import performance.PerformanceUtils
import util.TimeCapping
import java.util.UUID
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit

class InterstitialManager(
    phScope: CoroutineScope,
    application: Application,
    configuration: ConfigStore,
    preferences: PremiumPrefs,
    analytics: StartupServices,
    private val state: InterstitialState,
) : FullscreenAdManager(
    phScope,
    application,
    configuration,
    preferences,
    analytics,
), InterstitialAvailability {

    /**
     * Both stay null until something outside this class sets them. A null isAppInForeground counts
     * as background in showInterstitialAd, and a null foregroundTimestamp counts as an unlimited
     * time since foreground.
     */
    var isAppInForeground: Boolean? = null
    var foregroundTimestamp: Long? = null

    /**
     * Built on first use, and then shared by the availability check, the show gate, dismissal and
     * waitForInterstitial. The lastTimestamp written in onAdDismissed is therefore the one the
     * show gate reads.
     */
    private val capping = lazy { TimeCapping(preferences, configuration) }

    override val logTag = "[InterstitialManager]"

    override val adType = AdType.INTERSTITIAL

    /**
     * Holds the scope and analytics that onConfigurationReady passes to whichever provider it
     * builds.
     */
    private val dependencies = InterstitialDependencies(phScope, analytics)
    /**
     * Completed once in onConfigurationReady. Until then getProvider returns null, and
     * waitForInterstitial suspends on await.
     */
    private val providerDeferred = CompletableDeferred<InterstitialAdProvider<*>>()

    // Set when a load fails with an error that retrying will not fix
    private val unrecoverableError = MutableStateFlow(false)

    /**
     * addObserver on a Lifecycle must run on the main thread, so the manager has to be constructed
     * there. The process lifecycle lasts as long as the process, so these observers are never
     * removed.
     */
    init {
        val listener = InterstitialListener(this)
        val lifecycle = ProcessLifecycleOwner.get().lifecycle
        lifecycle.addObserver(listener)

        lifecycle.addObserver(InterstitialForegroundObserver(this))
    }

    /**
     * Returns true only for users without an active purchase, and only when a provider exists, it
     * holds a loaded ad, and capping has passed. A missing provider means configuration is not
     * ready yet.
     */
    override fun isAdAvailable(): Boolean {
        if (!preferences.hasActivePurchase()) {
            val provider = getProvider()
            if (provider != null && provider.loadedAd.value != null && capping.value.isPassed()) {
                return true
            }
        }
        return false
    }

    /**
     * Skipped errors leave the load state alone. Any other error turns a pending Request into
     * Failed, so that onLoadingFinished can report it with its error.
     */
    override fun onAdFailedToLoad(activity: Activity, error: AdError.LoadError) {
        val eventLogger = analytics.eventLogger
        val cause = error.cause
        if (cause != AdError.Skipped) {
            val loadState = state.loadState
            if (loadState is InterstitialState.LoadState.Request) {
                state.loadState = InterstitialState.LoadState.Failed(error, loadState)
            }
        }
        super.onAdFailedToLoad(activity, error)
        // Setting the flag ends any waitForInterstitial that is waiting on the combined flow. That
        // wait then returns false unless an ad is present.
        if (cause != null && listOf(
                AdError.NoFill,
                AdError.NetworkError,
                AdError.NoConnection,
                AdError.Timeout,
                AdError.InternalError,
            ).contains(cause)
        ) {
            a_2.a.l("$logTag Unrecoverable error detected: $cause")
            unrecoverableError.value = true
        }
        // A no-fill result logs only its own event and skips the connectivity event below.
        if (cause == AdError.NoFill) {
            eventLogger.logEvent("No_fill_for_first_interstitial", emptyMap())
            return
        }
        if (cause == AdError.NetworkError || cause == AdError.Timeout || cause == AdError.NoConnection) {
            eventLogger.logEvent("Failure_from_network_connectivity", emptyMap())
        }
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        TeldeZa.getInstance().analytics.eventLogger
            .logEvent("First_interstitial_loaded", emptyMap())
    }

    /**
     * Opens a new Request in the state with a fresh id and start time, which onLoadingFinished
     * later uses to compute duration.
     */
    override fun onLoadStarted() {
        super.onLoadStarted()
        val tracker = PerformanceTracker.getInstance()
        tracker.interstitialLoadCount++
        val stateConfiguration = state.configuration
        val requestId = UUID.randomUUID().toString()
        val startTime = System.currentTimeMillis()
        // waitOnSplash is true only when the user has no active purchase and both ad-fraud config
        // flags are on. If any one of them is off, it is false.
        val waitOnSplash = !state.preferences.hasActivePurchase() &&
            stateConfiguration.get(ConfigKeys.PH_PREVENT_AD_FRAUD) &&
            stateConfiguration.get(ConfigKeys.PH_WAIT_FIRST_INTERSTITIAL_ON_AD_FRAUD)
        state.loadState = InterstitialState.LoadState.Request(requestId, startTime, waitOnSplash)
        val timeoutSeconds = stateConfiguration.get(ConfigKeys.PH_PREVENT_AD_FRAUD_TIMEOUT_SECONDS)
        val network = stateConfiguration.getEnum<ConfigStore.AdNetwork>(ConfigKeys.PH_ADS_PROVIDER).name
        val eventLogger = state.analytics.eventLogger
        // The request id is stored on the logger only when logEvent reports that it logged the
        // event.
        if (eventLogger.logEvent(
                "Interstitial_load_start",
                mapOf(
                    "request_id" to requestId,
                    "wait_on_splash" to waitOnSplash,
                    "timeout_in_seconds" to timeoutSeconds,
                    "network" to network,
                ),
            )
        ) {
            eventLogger.interstitialRequestId = requestId
        }
    }

    /**
     * Returns without loading in three cases: the ad type is disallowed, no provider exists
     * because configuration is not ready, or the ad unit id is blank. The provider gets this
     * manager as its load listener.
     */
    override suspend fun loadFullScreenAd(activity: Activity) {
        if (!configuration.isAdTypeAllowed(AdType.INTERSTITIAL)) {
            a_2.a.l("$logTag Ad forbidden by app configuration param PH_ALLOWED_AD_TYPES")
            return
        }

        if (getProvider() == null) {
            a_2.a.l("$logTag loadFullScreenAd: provider is null, config not ready yet")
            return
        }

        val adUnitId = adUnitProvider.getAdUnitId()
        if (adUnitId.isBlank()) {
            AdError.Blank.log(logTag, adType)
            return
        }
        getProvider()?.loadAd(activity, adUnitId, this)
    }

    /**
     * Starts the capping window at dismissal time. With GLOBAL capping, the same time is also
     * persisted under a preferences key.
     */
    override fun onAdDismissed() {
        super.onAdDismissed()
        capping.value.lastTimestamp = System.currentTimeMillis()
        val cappingType = configuration.getEnum<ConfigStore.CappingType>(ConfigKeys.PH_INTERSTITIAL_CAPPING_TYPE)
        if (cappingType == ConfigStore.CappingType.GLOBAL) {
            preferences.put("interstitial_capping_timestamp", System.currentTimeMillis())
        }
    }

    /**
     * The network enum picks the provider class. The deferred is completed before super runs, so
     * getProvider already returns the provider during whatever super does. A second call creates a
     * provider, but complete is then ignored and the first one stays in use.
     */
    override fun onConfigurationReady() {
        val scope = dependencies.phScope
        val providerAnalytics = dependencies.analytics

        val provider: InterstitialAdProvider<*> =
            when (configuration.getEnum<ConfigStore.AdNetwork>(ConfigKeys.PH_ADS_PROVIDER)) {
                ConfigStore.AdNetwork.ADMOB -> AdmobInterstitialProvider(scope, providerAnalytics)
                ConfigStore.AdNetwork.APPLOVIN -> AppLovinInterstitialProvider(scope, providerAnalytics)
            }
        providerDeferred.complete(provider)

        super.onConfigurationReady()
    }

    /**
     * loadStartTime comes from the base manager, so the logged load time covers the span from that
     * mark to now.
     */
    override fun onLoadingFinished(success: Boolean) {
        val loadTime = System.currentTimeMillis() - loadStartTime

        a_2.a.a("$logTag onLoadingFinished:time=$loadTime")

        val tracker = PerformanceTracker.getInstance()
        PerformanceUtils.runSafely { tracker.addInterstitialLoadTime(loadTime) }

        val loadState = state.loadState
        val stateAnalytics = state.analytics
        // State resets to Idle only on success or after a recorded failure. A failed load still in
        // Request, for example after a Skipped error, stays in Request and logs nothing.
        if (success || loadState is InterstitialState.LoadState.Failed) {
            state.loadState = InterstitialState.LoadState.Idle
            when (loadState) {
                is InterstitialState.LoadState.Failed -> {
                    val error = loadState.error
                    val request = loadState.request
                    val duration = System.currentTimeMillis() - request.startTime
                    val resultType = getResultType(error)
                    // The numeric error code is sent only when the result type is "error". Any
                    // other result type sends null.
                    val errorCode = if (getResultType(error) == "error") error.cause?.code?.toString() else null
                    stateAnalytics.logInterstitialLoadResult(
                        request.id,
                        success,
                        duration,
                        request.waitOnSplash,
                        state.isSplashShown,
                        resultType,
                        errorCode,
                    )
                }

                is InterstitialState.LoadState.Request -> {
                    stateAnalytics.logInterstitialLoadResult(
                        loadState.id,
                        success,
                        System.currentTimeMillis() - loadState.startTime,
                        loadState.waitOnSplash,
                        state.isSplashShown,
                        null,
                        null,
                    )
                }

                // No request is open, so there is nothing to report.
                InterstitialState.LoadState.Idle -> Unit
            }
        }
    }

    override fun onAdShown() {
        super.onAdShown()
        TeldeZa.getInstance().analytics.eventLogger
            .logEvent("First_interstitial_shown", emptyMap())
    }

    /**
     * A non-suspending view of the deferred. getCompleted is experimental API, hence the opt-in,
     * and it is only called after isCompleted is checked.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    fun getProvider(): InterstitialAdProvider<*>? {
        val deferred = providerDeferred
        if (deferred.isCompleted) {
            return deferred.getCompleted()
        }
        return null
    }

    /**
     * The run block evaluates the gates in order, and the first one that fails reports its own
     * AdError and stops the chain. Only when every gate passes does the method look up the
     * provider and ad unit and show the ad.
     */
    fun showInterstitialAd(activity: Activity, callback: AdCallback) {
        a_2.a.a("$logTag showInterstitialAd")

        val shouldShow = run {
            if (!configuration.isAdTypeAllowed(AdType.INTERSTITIAL)) {
                a_2.a.l("$logTag Ad forbidden by app configuration param PH_ALLOWED_AD_TYPES")
                callback.onError(AdError.Forbidden)
                return@run false
            }

            // When ad-fraud prevention is on, a show request is refused unless an ad is already
            // loaded, so it cannot wait on a fresh load.
            if (configuration.get(ConfigKeys.PH_PREVENT_AD_FRAUD)) {
                val provider = getProvider()
                if (provider == null || provider.loadedAd.value == null) {
                    a_2.a.l("$logTag Ad forbidden by AD Fraud")
                    callback.onError(AdError.FraudBlocked)
                    return@run false
                }
            }

            // Callers can bypass capping through ignoreCapping. The logged remaining time
            // truncates to whole seconds: with lastTimestamp 20000 ms ago and a capping time of
            // 30000 ms, it prints 10.
            if (!callback.ignoreCapping && !capping.value.isPassed()) {
                val timeCapping = capping.value
                val cappingTime = timeCapping.cappingTime.invoke().toLong()
                val timeRemaining = TimeUnit.MILLISECONDS.toSeconds(
                    timeCapping.lastTimestamp + cappingTime - System.currentTimeMillis()
                )

                a_2.a.l("$logTag Skip Ad. Capping time not passed. Remaining time=$timeRemaining")
                callback.onError(AdError.CappingNotPassed)
                return@run false
            }

            if (isAppInForeground != true) {
                a_2.a.l("$logTag Skip Ad. App is in background")
                callback.onError(AdError.Background)
                return@run false
            }

            // The elapsed time is in milliseconds and is compared directly with the config value.
            // If the app came to the foreground 3000 ms ago and the threshold is 5000, the show is
            // refused with BackgroundThreshold. A null timestamp always passes.
            val backgroundThreshold = configuration.get(ConfigKeys.PH_BACKGROUND_INTERSTITIAL_THRESHOLD)
            val sinceForeground = foregroundTimestamp?.let {
                System.currentTimeMillis() - it
            } ?: Long.MAX_VALUE
            if (sinceForeground > backgroundThreshold) {
                // The final decision is left to the base manager's canShowAd.
                return@run canShowAd(callback)
            }

            a_2.a.l("$logTag Skip Ad. Background threshold time not passed")
            callback.onError(AdError.BackgroundThreshold)
            return@run false
        }

        if (!shouldShow) return

        // Even after the gates pass, a null provider is reported as NoProvider rather than
        // ignored.
        val provider = getProvider() ?: return run {
            a_2.a.l("$logTag showInterstitialAd: provider is null")
            callback.onError(AdError.NoProvider)
        }

        val adUnitId = adUnitProvider.getAdUnitId()
        if (adUnitId.isBlank()) {
            AdError.Blank.log(logTag, adType)
            return callback.onError(AdError.Blank)
        }

        // The show callback wraps the caller's callback along with its ignoreCapping flag and
        // timeout.
        provider.showAd(
            activity,
            adUnitId,
            this,
            InterstitialShowCallback(
                this,
                callback,
                activity,
                callback.ignoreCapping,
                callback.timeout,
            ),
        )
    }

    /**
     * Returns true only if an ad is loaded within waitingTime and either manualLoader is set or
     * capping has passed. Timeouts and other exceptions give false.
     */
    suspend fun waitForInterstitial(waitingTime: Long, manualLoader: Boolean): Boolean {
        // Clears any earlier failure, so that a stale flag does not end this wait at once.
        unrecoverableError.value = false
        try {
            // The timeout also covers waiting for the provider itself, so a late configuration
            // counts against waitingTime.
            val loaded = withTimeout(waitingTime) {
                val adFlow = providerDeferred.await().loadedAd
                // Wait until an ad is loaded or loading failed for good
                combine(adFlow, unrecoverableError) { ad, failed -> ad != null || failed }.first { it }
                adFlow.value != null && (manualLoader || capping.value.isPassed())
            }
            a_2.a.a("$logTag waitForInterstitial finished before timeout")
            return loaded
        } catch (e: TimeoutCancellationException) {
            a_2.a.l("$logTag waitForInterstitial timeout exceeded (${waitingTime}ms)")
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            a_2.a.d(e, "$logTag waitForInterstitial error")
        }
        return false
    }
}
