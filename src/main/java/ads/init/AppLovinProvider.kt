/*
 * Starts the AppLovin SDK and suspends until its initialization listener fires. It first records
 * user consent, then builds a configuration from the SDK key resource with the "max" mediation
 * provider. It applies test device ids from debug data, then starts the SDK with the listener that
 * resumes the caller. The other method mutes the same SDK instance.
 */
package ads.init

import android.content.Context

import adprovider.AdProviderInitializer

import com.applovin.sdk.AppLovinPrivacySettings
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkInitializationConfiguration
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.R

import config.Configuration

import kotlinx.coroutines.suspendCancellableCoroutine

class AppLovinProvider(context: Context, callContext: Configuration) : AdProviderInitializer(context, callContext) {
    override suspend fun initializeProvider() {
        return suspendCancellableCoroutine { continuation ->
            val listener: AppLovinSdk.SdkInitializationListener = AppLovinInitListener(continuation)
            // Consent is set to true before initialization, so the SDK starts with consent already
            // recorded.
            AppLovinPrivacySettings.setHasUserConsent(true)
            
            val ctx: Context = this.context
            val configBuilder = AppLovinSdkInitializationConfiguration.builder(
                ctx.getString(R.string.applovin_sdk_key)
            ).setMediationProvider("max")
            
            // Test advertising ids are applied only when debug data exists and holds a
            // "test_advertising_ids" array; otherwise the build uses no test devices.
            callContext.appConfig.getDebugData()?.getStringArray("test_advertising_ids")?.let { ids ->
                configBuilder.setTestDeviceAdvertisingIds(ids.toList())
            }
            
            AppLovinSdk.getInstance(ctx).initialize(configBuilder.build(), listener)
        }
    }

    override fun muteAds() {
        AppLovinSdk.getInstance(context).getSettings().setMuted(true)
    }
}
