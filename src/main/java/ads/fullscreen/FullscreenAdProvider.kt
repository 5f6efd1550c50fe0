/*
 * Keeps at most one loaded ad in a StateFlow and shows it on request. loadFullscreenAd asks the
 * subclass's createAd to start a load unless an ad is cached or the loading flag is set, and the
 * subclass hands the result back through onAdLoaded. showFullscreenAd runs in phScope: it triggers
 * a load, waits for the ad and clears the cache so each ad is shown once. It then calls
 * showAdInternal after rc.delayMillis or reports an error to rc.
 */
package ads.fullscreen

import android.app.Activity
import ads.AdError
import ads.Decoder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import timber.log.Timber
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicBoolean

abstract class FullscreenAdProvider<AdType : Any, RC : Decoder>(
    private val phScope: CoroutineScope
) {
    abstract val logTag: String

    abstract suspend fun createAd(context: Activity, id: String, callback: AdCallbacks): Job?

    abstract fun showAdInternal(
        activity: Activity,
        ad: AdType,
        params: RC
    )

    private var loadJob: Job? = null

    /**
     * Null means no ad is ready; waitForFullscreenAd suspends until a non-null value appears.
     */
    private val adState = MutableStateFlow<AdType?>(null)

    private val isLoading = AtomicBoolean(false)

    suspend fun loadFullscreenAd(activity: Activity, adUnitId: String, params: FullscreenAdManager) {
        Timber.d("$logTag loadFullscreenAd:adUnitId=$adUnitId")

        if (adState.value != null) {
            Timber.d("$logTag FullscreenAd already loaded. Take it from cache")
            return
        }

        if (isLoading.get()) {
            Timber.d("$logTag FullscreenAd loading in progress")
            return
        }

        // Only the newest load job is kept; a null from createAd means no load started, which
        // showFullscreenAd checks.
        loadJob?.cancel()
        loadJob = createAd(activity, adUnitId, params)

    }

    fun onAdLoaded(ad: AdType) {
        isLoading.set(false)
        adState.value = ad
    }

    fun showFullscreenAd(activity: Activity, adUnitId: String, params: FullscreenAdManager, rc: RC) {
        phScope.launch {
            try {
                loadFullscreenAd(activity, adUnitId, params)
                // With Long.MAX_VALUE this waits until an ad arrives. When createAd started no load,
                // only a cached ad counts, and without one the answer is NotLoaded.
                val ad = if (loadJob == null) adState.value else waitForFullscreenAd(Long.MAX_VALUE)
                // Always reset all related state regardless of ad availability.
                adState.value = null
                isLoading.set(false)
                loadJob?.cancel()
                loadJob = null
                if (ad != null) {
                    // Wait the requested delay before showing the ad
                    delay(rc.delayMillis)
                    showAdInternal(activity, ad, rc)
                } else {
                    rc.onResult(AdError.NotLoaded)
                }
            } catch (e: Exception) {
                // withTimeoutOrNull and waitForFullscreenAd turn their own timeouts into null, so
                // a TimeoutException here comes from the load, show or callback calls.
                rc.onResult(if (e is TimeoutException) AdError.Timeout else AdError.Unknown(e.message))
            }
        }
    }

    /**
     * Yields the first non-null ad, or null when the timeout passes or waiting throws.
     */
    internal suspend fun waitForFullscreenAd(timeoutMillis: Long): AdType? =
        try {
            withTimeoutOrNull(timeoutMillis) {
                adState.first { it != null }
            }
        } catch (e: Exception) {
            null
        }
}
