/*
 * Starts the AdMob SDK and suspends the caller until the SDK reports completion; the other method
 * mutes all AdMob ad audio.
 */
package ads.init

import android.content.Context

import adprovider.AdProviderInitializer

import com.google.android.gms.ads.MobileAds

import config.Configuration

import kotlinx.coroutines.suspendCancellableCoroutine

class AdMobProvider(context: Context, callContext: Configuration) : AdProviderInitializer(context, callContext) {
    override suspend fun initializeProvider() {
        // Cancelling the caller only stops the wait. The SDK's own initialization keeps running.
        return suspendCancellableCoroutine { continuation ->
            val listener = AdMobInitListener(continuation)
            MobileAds.initialize(context, listener)
        }
    }

    override fun muteAds() {
        MobileAds.setAppMuted(true)
    }
}
