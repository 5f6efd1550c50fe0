/*
 * Stand-in for the TeldeZa monetisation SDK (ads, billing, consent, analytics, rating, sharing). No ad is
 * shown (each request ends at once as not shown), billing answers unpaid, no consent form is available,
 * analytics events go to the log. Terms, privacy, rate, share and support send the plain Android intents
 * built from the app's own configuration.
 */
package com.zipoapps.teldeza

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import com.zipoapps.teldeza.configuration.appconfig.TeldeZaConfiguration
import com.zipoapps.teldeza.ui.settings.SettingsConfig
import com.zipoapps.teldeza.ui.settings.SettingsFragment
import interstitial.InterstitialCallback
import rewarded.RewardedCallback
import teldeza.startup.ConfigKeys

class TeldeZa private constructor(val application: Application, val configuration: TeldeZaConfiguration) {

    class InterstitialManager {
        fun showInterstitial(activity: Activity, callback: InterstitialCallback) = callback.onInterstitialFailedToShow()
    }

    class RewardedManager {
        fun showRewardedAd(activity: Activity, callback: RewardedCallback) = callback.onRewardedFailedToShow()
    }

    class AdManager {
        val interstitialManager = InterstitialManager()
        val rewardedManager = RewardedManager()
    }

    class Flow {
        var skipNextActivityInterstitial = false
        var ignoreNextAppStart = false
    }

    class Consent {
        fun isAvailable(): Boolean = false
    }

    class Settings {
        fun showConsentDialog(context: Context) {}

        fun createSettingsFragment(config: SettingsConfig): SettingsFragment = SettingsFragment()

        fun openSettings(activity: Activity, config: SettingsConfig) {}
    }

    class Offering {
        fun show(activity: Activity, source: String) {
            Log.i(TAG, "premium offering from $source: billing is not available")
        }
    }

    /** Billing answers unpaid. */
    class PurchaseManager {
        internal var purchased = false

        fun hasPurchase(): Boolean = purchased
    }

    class Analytics {
        fun logEvent(name: String) {
            Log.i(TAG, "event $name")
        }
    }

    inner class Share {
        fun shareApp(context: Context) {
            val link = "https://play.google.com/store/apps/details?id=${context.packageName}"
            val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link)
            context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    inner class EmailSender {
        val configuration: TeldeZaConfiguration get() = this@TeldeZa.configuration

        fun sendEmail(activity: Activity, email: String, vipEmail: String?) {
            val address = if (purchaseManager.hasPurchase() && vipEmail != null) vipEmail else email
            activity.startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$address")))
        }
    }

    class Theme {
        fun setDayMode() {}

        fun setNightMode() {}
    }

    val adManager = AdManager()
    val flow = Flow()
    val consent = Consent()
    val settings = Settings()
    val offering = Offering()
    val purchaseManager = PurchaseManager()
    val analytics = Analytics()
    val share = Share()
    val emailSender = EmailSender()
    val theme = Theme()

    fun ignoreNextAppStart() {
        flow.ignoreNextAppStart = true
    }

    fun showHappyMoment(activity: AppCompatActivity, delay: Int) {}

    fun showTermsAndConditions(activity: AppCompatActivity) = openUrl(activity, configuration.get(ConfigKeys.termsUrl))

    fun showPrivacyPolicy(activity: Activity) = openUrl(activity, configuration.get(ConfigKeys.privacyUrl))

    /** The rate dialog opens the app's store page. */
    fun showRateDialog(fm: FragmentManager) {
        val page = Uri.parse("market://details?id=${application.packageName}")
        application.startActivity(Intent(Intent.ACTION_VIEW, page).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    private fun openUrl(activity: Activity, url: String) {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    companion object {
        private const val TAG = "TeldeZa"
        private var instance: TeldeZa? = null

        @JvmStatic
        fun initialize(application: Application, configuration: TeldeZaConfiguration) {
            instance = TeldeZa(application, configuration)
        }

        @JvmStatic
        fun getInstance(): TeldeZa = instance ?: throw IllegalStateException("TeldeZa is not initialized")
    }
}
