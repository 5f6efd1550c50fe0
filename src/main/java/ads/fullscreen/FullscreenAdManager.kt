/*
 * Base for a fullscreen ad manager that preloads ads and accepts one show request at a time. An
 * ActivityTracker registered at construction keeps currentVisibleActivity up to date. preCacheAd
 * launches coroutines in phScope that pass that activity to the subclass's loadAdSuspend. When
 * onAdShown reports a failure, retryCount grows and the next preload waits 2^retryCount seconds;
 * onAdLoaded and onConfigurationReady reset it to zero. onAdClosed and onAdError clear the pending
 * request and preload again at once.
 */
package ads.fullscreen

import android.app.Activity
import android.app.Application
import app.data.DataHolder
import ads.AdError
import ads.AdProvider
import ads.Decoder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import loading.AdLoader
import teldeza.startup.AdEventTracker
import reporting.AdReporter
import settings.Configuration
import com.zipoapps.teldeza.Preferences
import timber.log.Timber
import kotlin.math.pow

abstract class FullscreenAdManager(
    val phScope: CoroutineScope,
    application: Application,
    val configuration: Configuration,
    val preferences: Preferences,
    val adSettings: AdEventTracker
) : AdCallbacks {

    abstract val adType: AdProvider

    abstract val logTag: String

    abstract suspend fun loadAdSuspend(activity: Activity)

    abstract fun setLoading(isLoading: Boolean)

    /**
     * The single show request in progress; while it is non-null requestLoad answers Busy, and
     * onAdShown, onAdClosed and onAdError clear it.
     */
    private var pendingCallback: Decoder? = null

    val loader: AdLoader = AdLoader(configuration)

    var provider: DataHolder = loader.createProvider()

    private var lastRequestTime: Long = 0L

    /**
     * Backoff exponent shared by onAdShown and the no-activity retry in preCacheAd.
     */
    private var retryCount = 0

    var currentVisibleActivity: Activity? = null


    init {
        application.registerActivityLifecycleCallbacks(ActivityTracker(this))
    }

    override fun onAdShown(activity: Activity, error: AdError.LoadFailed) {
        setLoading(false)
        val network = adType.toString().lowercase()
        AdReporter.report(activity, network, error.result)
        pendingCallback = null
        // The counter rises before the delay is computed, so the first failure waits 2000 ms, the
        // second 4000 ms and the third 8000 ms.
        retryCount++
        preCacheAd(delayMills = 2.0.pow(retryCount).toLong() * 1000)

    }

    override fun onAdLoaded() {
        setLoading(false)
        retryCount = 0
    }

    /**
     * Returns true only when the callback became the pending request; Premium users and calls made
     * while another request is pending get their error through the callback and false.
     */
    open fun requestLoad(callback: Decoder): Boolean {
        if (preferences.isPremium) {
            Timber.w("$logTag User is Premium. Don't show ad for Premium users")
            callback.onResult(AdError.Premium)
            return false
        }
        // Check and store happen under the manager's lock so two concurrent callers cannot both
        // become pending.
        synchronized(this) {
            if (pendingCallback == null) {
                pendingCallback = callback
                return true
            } else {
                // Previous request still in progress
                Timber.w("$logTag Skip Ad. Previous request still in progress")
                callback.onResult(AdError.Busy)
            }

        }
        return false
    }

    fun onProviderInitCompleted() {
        Timber.d("$logTag onAdsProviderInitCompleted")
        preCacheAd()
    }

    fun onAdClicked() {
        Timber.d("$logTag onClick")
        adSettings.onAdClicked(adType)
    }

    open fun onAdClosed() {
        Timber.d("$logTag onClosed")
        pendingCallback = null
        preCacheAd()
    }

    open fun onConfigurationReady() {
        Timber.d("$logTag onConfigurationReady")
        provider = loader.createProvider()
        retryCount = 0
    }

    /**
     * Unlike onAdShown, this preloads immediately and leaves retryCount unchanged.
     */
    fun onAdError(activity: Activity, error: AdError) {
        Timber.e("$logTag onError: error=$error")
        pendingCallback = null
        preCacheAd()
        val network = adType.toString().lowercase()
        AdReporter.report(activity, network, error.result)
    }

    open fun onStartShow() {
        Timber.d("$logTag onStartShow")
        adSettings.onStartShow(adType)
    }

    override fun onLoadingStarted() {
        Timber.d("$logTag onLoadingStarted")
        lastRequestTime = System.currentTimeMillis()
    }


    open fun preCacheAd(delayMills: Long = 0) {
        Timber.d("$logTag preCacheAd: delay=$delayMills")

        phScope.launch {
            delay(delayMills)

            val activity = currentVisibleActivity

            // No activity was visible after the delay, for example during a transition; because
            // the counter is shared, a retryCount of 1 leads to a 4000 ms wait next.
            if (activity == null) {
                Timber.w("$logTag preCacheAd: <currentVisibleActivity> is null, load again with delay")
                // Schedule retry after exponential backoff if no activity available
                retryCount++
                preCacheAd(delayMills = 2.0.pow(retryCount).toLong() * 1000)
            } else {
                // Activity is available, proceed with ad loading
                loadAdSuspend(activity)
            }
        }
    }
}
