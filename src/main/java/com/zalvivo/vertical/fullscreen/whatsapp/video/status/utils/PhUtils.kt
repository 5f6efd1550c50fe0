/*
 * Builds the TeldeZa configuration from app resources and offers static wrappers over the TeldeZa
 * singleton for ads, happy moments, consent, purchases, analytics, settings and theme. initialize
 * is the setup step. It copies string, bool and integer resources into an options map keyed by
 * ConfigKeys and gathers AppLovin test ids into a Bundle. It then finds the intro, main and warm
 * splash activities by their manifest intent actions and validates the SKU, URL and ad unit
 * entries. Only after all of that does it hand everything to TeldeZa.initialize. Except for
 * buildDefaultSettingsConfig, every other method calls TeldeZa.getInstance() itself or delegates
 * to an overload that does. Two of them set the shared flow.skipNextActivityInterstitial flag.
 */
package com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import callbacks.HappyMomentLifecycleCallbacks
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.R
import com.zipoapps.teldeza.TeldeZa
import com.zipoapps.teldeza.configuration.appconfig.TeldeZaConfiguration
import com.zipoapps.teldeza.ui.settings.SettingsConfig
import com.zipoapps.teldeza.ui.settings.SettingsFragment
import com.zipoapps.teldeza.ui.splash.WarmSplashActivity
import teldeza.startup.ConfigKeys
import core.HappyMomentAction
import interstitial.InterstitialCallback
import rate.RateBarColors
import resources.ResourceConfig
import rewarded.RewardedCallback
import timber.log.Timber

/**
 * Convenience wrappers around the TeldeZa library.
 */
object PhUtils {


    /**
     * sendAnalyticsEvent hands its argument to TeldeZa analytics unchanged, so a value written
     * here is the exact event name that gets logged.
     */
    const val EVENT_MAIN_SCREEN: String = "main_screen"
    const val EVENT_SETUP_COMPLETE: String = "setup_complete"
    const val EVENT_VIDEO_SELECT: String = "video_select"
    const val EVENT_PHOTO_SELECT: String = "photo_select"
    const val EVENT_NEW_PROJECT_BUTTON: String = "new_project_button"
    const val EVENT_QUICK_MASK: String = "quick_mask"
    const val EVENT_QUICK_RESIZE: String = "quick_resize"
    const val EVENT_QUICK_FILTERS: String = "quick_filters"
    const val EVENT_QUICK_CROP: String = "quick_crop"
    const val EVENT_PHOTO_SAVE: String = "photo_save"
    const val EVENT_VIDEO_SAVE: String = "video_save"
    const val EVENT_BACK_TO_HOME_BUTTON: String = "back_to_home_button"
    const val EVENT_SAVE_BUTTON: String = "save_button"
    const val EVENT_EXPORT_SCREEN: String = "export_screen"
    const val EVENT_PROJECT_OPEN: String = "project_open"
    /**
     * Source labels of the kind showPremiumOffering takes. The string reaches offering.show as
     * written, and the constant's name need not match its value: SOURCE_SETTINGS_SCREEN holds
     * settings_upgrade.
     */
    const val SOURCE_SETTINGS_SCREEN: String = "settings_upgrade"
    const val SOURCE_MAIN_SCREEN: String = "main_activity"

    /**
     * init premium helper
     */
    @JvmStatic
    fun initialize(application: Application) {

        // All options go into one map keyed by the ConfigKeys key strings. Values are Strings from
        // getString or whatever ResourceConfig returns for bool and integer resources, which is
        // why the checks below cast entries back before testing them.
        var options = HashMap<String, Any>()

        // sendEmail later reads this pair back from the TeldeZa configuration. It uses get for the
        // support address and getOrNull for the VIP one, so only the VIP address may be absent.
        options.put(ConfigKeys.PH_SUPPORT_EMAIL.key, application.getString(R.string.support_email))
        options.put(ConfigKeys.PH_SUPPORT_VIP_EMAIL.key, application.getString(R.string.support_vip_email))
        // Required: initialize throws IllegalArgumentException further down if this string is null
        // or empty.
        options.put(ConfigKeys.mainSku.key, application.getString(R.string.main_sku))
        // The one-time SKU and its strikethrough SKU are checked together below. Since
        // Resources.getString never returns null, both must end up non-empty or initialize throws.
        options.put(ConfigKeys.oneTimeSku.key, application.getString(R.string.onetime_offer_sku))
        options.put(ConfigKeys.oneTimeStrikethroughSku.key, application.getString(R.string.onetime_offer_strikethrough_sku))
        options.put(ConfigKeys.premiumPackages.key, application.getString(R.string.premium_packages))
        // Integer resources come through ResourceConfig, and no integer option is range-checked
        // here, so a zero or negative value is passed on as it is.
        options.put(ConfigKeys.adManagerTimeoutSeconds.key,
            ResourceConfig.getInteger(application,
                R.integer.ad_manager_timeout_seconds
            )
        )
        // AdMob unit ids are validated only when ads_provider is ADMOB. With any other provider,
        // an empty id here passes without error.
        options.put(ConfigKeys.admobBanner.key, application.getString(R.string.ad_unit_admob_banner))
        options.put(ConfigKeys.admobInterstitial.key,
            application.getString(R.string.ad_unit_admob_interstitial)
        )
        options.put(ConfigKeys.admobNative.key, application.getString(R.string.ad_unit_admob_native))
        options.put(ConfigKeys.admobRewarded.key, application.getString(R.string.ad_unit_admob_rewarded))
        // The AppLovin ids, including the MREC banner, must all be non-empty, but only when
        // ads_provider is APPLOVIN.
        options.put(ConfigKeys.applovinBanner.key, application.getString(R.string.ad_unit_applovin_banner))
        options.put(ConfigKeys.applovinMrecBanner.key,
            application.getString(R.string.ad_unit_applovin_mrec_banner)
        )
        options.put(ConfigKeys.applovinInterstitial.key,
            application.getString(R.string.ad_unit_applovin_interstitial)
        )
        options.put(ConfigKeys.applovinNative.key, application.getString(R.string.ad_unit_applovin_native))
        options.put(ConfigKeys.applovinRewarded.key,
            application.getString(R.string.ad_unit_applovin_rewarded)
        )
        // Boolean flags are copied from bool resources without validation. initialize never reads
        // any of them back itself.
        options.put(ConfigKeys.showInterstitialOnboardingBasic.key,
            ResourceConfig.getBoolean(application, R.bool.show_interstitial_onboarding_basic)
        )
        options.put(ConfigKeys.showRelaunchOnResume.key,
            ResourceConfig.getBoolean(application, R.bool.show_relaunch_on_resume)
        )
        options.put(ConfigKeys.inAppUpdatesEnabled.key,
            ResourceConfig.getBoolean(application, R.bool.in_app_updates_enabled)
        )
        options.put(ConfigKeys.showTrialOnCta.key,
            ResourceConfig.getBoolean(application, R.bool.show_trial_on_cta)
        )
        options.put(ConfigKeys.totoEnabled.key, ResourceConfig.getBoolean(application, R.bool.toto_enabled))
        options.put(ConfigKeys.preventAdFraud.key,
            ResourceConfig.getBoolean(application, R.bool.prevent_ad_fraud)
        )
        options.put(ConfigKeys.interstitialMuted.key,
            ResourceConfig.getBoolean(application, R.bool.interstitial_muted)
        )
        options.put(ConfigKeys.totolyticsEnabled.key,
            ResourceConfig.getBoolean(application, R.bool.totolytics_enabled)
        )
        options.put(ConfigKeys.waitFirstInterstitialOnAdFraud.key,
            ResourceConfig.getBoolean(application, R.bool.wait_first_interstitial_on_ad_fraud)
        )
        options.put(ConfigKeys.singularEnabled.key,
            ResourceConfig.getBoolean(application, R.bool.singular_enabled)
        )
        // Both URLs are required: an empty string for either one makes initialize throw before
        // TeldeZa is set up.
        options.put(ConfigKeys.termsUrl.key, application.getString(R.string.terms_url))
        options.put(ConfigKeys.privacyUrl.key, application.getString(R.string.privacy_url))
        options.put(ConfigKeys.paywall.key, application.getString(R.string.paywall))
        // Matched exactly, and case-sensitively, against APPLOVIN and ADMOB in the when below. For
        // example, applovin in lower case matches neither branch, so no ad unit check runs.
        options.put(ConfigKeys.adsProvider.key, application.getString(R.string.ads_provider))
        options.put(ConfigKeys.happyMoment.key, application.getString(R.string.happy_moment))
        options.put(ConfigKeys.analyticsPrefix.key, application.getString(R.string.analytics_prefix))
        options.put(ConfigKeys.onetimeStartSession.key,
            ResourceConfig.getInteger(application, R.integer.onetime_start_session)
        )
        options.put(ConfigKeys.sessionTimeoutSeconds.key,
            ResourceConfig.getInteger(application, R.integer.session_timeout_seconds)
        )
        options.put(ConfigKeys.sessionAppOpenCappingMinutes.key,
            ResourceConfig.getInteger(application, R.integer.session_app_open_capping_minutes)
        )
        options.put(ConfigKeys.preventAdFraudTimeoutSeconds.key,
            ResourceConfig.getInteger(application, R.integer.prevent_ad_fraud_timeout_seconds)
        )
        options.put(ConfigKeys.sendPerformanceEvents.key,
            ResourceConfig.getBoolean(application, R.bool.send_performance_events)
        )
        options.put(ConfigKeys.consentRequestEnabled.key,
            ResourceConfig.getBoolean(application, R.bool.consent_request_enabled)
        )
        options.put(ConfigKeys.bannerCacheEnabled.key,
            ResourceConfig.getBoolean(application, R.bool.banner_cache_enabled)
        )
        options.put(ConfigKeys.autoInterstitialsEnabled.key,
            ResourceConfig.getBoolean(application, R.bool.auto_interstitials_enabled)
        )
        options.put(ConfigKeys.stagingTotoEnabled.key,
            ResourceConfig.getBoolean(application, R.bool.staging_toto_enabled)
        )
        options.put(ConfigKeys.happyMomentCappingSeconds.key,
            ResourceConfig.getInteger(application, R.integer.happy_moment_capping_seconds)
        )
        options.put(ConfigKeys.happyMomentCappingType.key,
            application.getString(R.string.happy_moment_capping_type)
        )
        options.put(ConfigKeys.happyMomentSkipFirst.key,
            ResourceConfig.getInteger(application, R.integer.happy_moment_skip_first)
        )
        options.put(ConfigKeys.interstitialCappingSeconds.key,
            ResourceConfig.getInteger(application, R.integer.interstitial_capping_seconds)
        )
        options.put(ConfigKeys.interstitialCappingType.key,
            application.getString(R.string.interstitial_capping_type)
        )
        options.put(ConfigKeys.ignoreRelaunchCappingSeconds.key,
            ResourceConfig.getInteger(application, R.integer.ignore_relaunch_capping_seconds)
        )
        options.put(ConfigKeys.totoCappingHours.key,
            ResourceConfig.getInteger(application, R.integer.toto_capping_hours)
        )
        options.put(ConfigKeys.disableRelaunchPremiumOffering.key,
            ResourceConfig.getBoolean(application, R.bool.disable_relaunch_premium_offering)
        )
        options.put(ConfigKeys.disableOnboardingPremiumOffering.key,
            ResourceConfig.getBoolean(application, R.bool.disable_onboarding_premium_offering)
        )
        options.put(ConfigKeys.disablePremiumOffering.key,
            ResourceConfig.getBoolean(application, R.bool.disable_premium_offering)
        )
        options.put(ConfigKeys.onboardingLayoutVariant.key,
            ResourceConfig.getInteger(application, R.integer.onboarding_layout_variant)
        )
        options.put(ConfigKeys.relaunchLayoutVariant.key,
            ResourceConfig.getInteger(application, R.integer.relaunch_layout_variant)
        )
        options.put(ConfigKeys.relaunchOnetimeLayoutVariant.key,
            ResourceConfig.getInteger(application, R.integer.relaunch_onetime_layout_variant)
        )
        options.put(ConfigKeys.relaunchImpressionsCount.key,
            ResourceConfig.getInteger(application, R.integer.relaunch_impressions_count)
        )
        options.put(ConfigKeys.showContactSupportDialog.key,
            ResourceConfig.getBoolean(application, R.bool.show_contact_support_dialog)
        )
        options.put(ConfigKeys.maxUpdateRequests.key,
            ResourceConfig.getInteger(application, R.integer.max_update_requests)
        )
        // Text options such as this mode, the capping types and the allowed lists are stored as
        // raw strings. Their format is not checked here.
        options.put(ConfigKeys.rateUsMode.key, application.getString(R.string.rate_us_mode))
        options.put(
            ConfigKeys.rateusSessionStart.key,
            ResourceConfig.getInteger(application, R.integer.rateus_session_start)
        )
        options.put(ConfigKeys.playpassSku.key, application.getString(R.string.playpass_sku))
        options.put(ConfigKeys.rewardedAdPrecacheEnabled.key,
            ResourceConfig.getBoolean(application, R.bool.rewarded_ad_precache_enabled)
        )
        options.put(ConfigKeys.rateUsCount.key,
            ResourceConfig.getInteger(application, R.integer.rate_us_count)
        )
        options.put(ConfigKeys.allowedAdTypes.key, application.getString(R.string.allowed_ad_types))
        options.put(ConfigKeys.relaunchSkipFirst.key,
            ResourceConfig.getInteger(application, R.integer.relaunch_skip_first)
        )
        options.put(ConfigKeys.allowedRateDialogSources.key,
            application.getString(R.string.allowed_rate_dialog_sources)
        )
        options.put(ConfigKeys.backgroundInterstitialThreshold.key,
            ResourceConfig.getInteger(application, R.integer.background_interstitial_threshold)
        )
        // Like the other timeouts, this integer is handed to TeldeZa untouched; initialize applies
        // no timeout of its own.
        options.put(ConfigKeys.phInitializationTimeoutSeconds.key,
            ResourceConfig.getInteger(application, R.integer.ph_initialization_timeout_seconds)
        )
        options.put(ConfigKeys.playpassSku.key, application.getString(R.string.playpass_sku))
        options.put(ConfigKeys.showInterstitialOnHappyMoment.key,
            ResourceConfig.getBoolean(application, R.bool.show_interstitial_on_happy_moment)
        )
        options.put(ConfigKeys.warmSplashDurationMs.key,
            ResourceConfig.getInteger(application, R.integer.warm_splash_duration_ms)
        )
        options.put(ConfigKeys.enableContrastChecker.key,
            ResourceConfig.getBoolean(application, R.bool.enable_contrast_checker)
        )
        options.put(ConfigKeys.campaignAttributionEnabled.key,
            ResourceConfig.getBoolean(application, R.bool.campaign_attribution_enabled)
        )
        options.put(ConfigKeys.campaignAttributionLink.key,
            application.getString(R.string.campaign_attribution_link)
        )
        options.put(ConfigKeys.showManageSubscriptionsSettingsItem.key,
            ResourceConfig.getBoolean(application, R.bool.show_manage_subscriptions_settings_item)
        )
        options.put(ConfigKeys.showStartLikeProAfterIntro.key,
            ResourceConfig.getBoolean(application, R.bool.show_start_like_pro_after_intro)
        )
        // This flag and the intro activity lookup below are independent. The flag is stored
        // whatever the manifest holds, and a missing intro activity still yields null.
        options.put(ConfigKeys.isIntroEnabled.key, ResourceConfig.getBoolean(application, R.bool.is_intro_enabled))
        options.put(ConfigKeys.isPaywallFullscreen.key,
            ResourceConfig.getBoolean(application, R.bool.is_paywall_fullscreen)
        )
        options.put(ConfigKeys.reviewerKey.key, application.getString(R.string.reviewer_key))

        // AppLovin test advertising ids come from a resource array
        val testAdvertisingIds = Bundle()
        // obtainTypedArray throws Resources.NotFoundException if the array resource is missing,
        // which stops initialize before TeldeZa.initialize runs.
        val idsArray = application.resources.obtainTypedArray(R.array.ph_applovin_test_advertising_ids)
        val ids = ArrayList<String?>()
        // TypedArray.getString returns null for an entry that is undefined or cannot be coerced to
        // text. Such nulls are collected here and dropped below: three entries with one @null
        // yield two ids.
        for (index in 0 until idsArray.length()) {
            ids.add(idsArray.getString(index))
        }
        // Recycled only after every entry has been read, because a TypedArray must not be used
        // after recycle.
        idsArray.recycle()
        // Only non-null ids reach the Bundle. An empty resource array gives an empty String array
        // under this key, not a missing key.
        testAdvertisingIds.putStringArray("test_advertising_ids", ids.filterNotNull().toTypedArray())

        // Activities are resolved through their intent filter actions in the manifest
        val introActivities = application.packageManager.queryIntentActivities(
            Intent("com.teldeza.INTRO_ACTIVITY").setPackage(application.packageName),
            PackageManager.MATCH_DEFAULT_ONLY
        )
        // The intro activity is optional. No match gives null, exactly one match is loaded by
        // class name, and two or more matches throw IllegalStateException.
        val introActivityClass: Class<*>? = if (introActivities.isEmpty()) {
            null
        } else {
            if (introActivities.size > 1) {
                throw IllegalStateException("TeldeZa: Please configure only one activity class with filter action <com.teldeza.INTRO_ACTIVITY>")
            }
            // Class.forName throws ClassNotFoundException if the manifest names a class that is
            // not in the app.
            Class.forName(introActivities.single().activityInfo.name)
        }

        val mainActivities = application.packageManager.queryIntentActivities(
            Intent("com.teldeza.MAIN_ACTIVITY").setPackage(application.packageName),
            PackageManager.MATCH_DEFAULT_ONLY
        )
        // Unlike intro and warm splash, the main activity is mandatory. Both zero matches and two
        // matches fail this size check and throw.
        if (mainActivities.size != 1) {
            throw IllegalStateException("TeldeZa: Please configure only one activity class with filter action <com.teldeza.MAIN_ACTIVITY>")
        }
        val mainActivityClass: Class<*> = Class.forName(mainActivities.single().activityInfo.name)

        val warmSplashActivities = application.packageManager.queryIntentActivities(
            Intent("com.teldeza.WARM_SPLASH_ACTIVITY").setPackage(application.packageName),
            PackageManager.MATCH_DEFAULT_ONLY
        )
        // With no manifest match, the library's WarmSplashActivity is used. More than one match
        // throws, as in the intro lookup.
        val warmSplashActivityClass: Class<*> = if (warmSplashActivities.isEmpty()) {
            WarmSplashActivity::class.java
        } else {
            if (warmSplashActivities.size > 1) {
                throw IllegalStateException("TeldeZa: Please configure only one activity class with filter action <com.teldeza.WARM_SPLASH_ACTIVITY>")
            }
            Class.forName(warmSplashActivities.single().activityInfo.name)
        }

        // Validation runs only after the map and all activity lookups are done. A manifest problem
        // is therefore reported before any resource problem, and only the first failing check is
        // reported.
        if ((options[ConfigKeys.mainSku.key] as CharSequence?).isNullOrEmpty()) {
            throw IllegalArgumentException("TeldeZa: Please configure default name for main offer SKU.")
        }
        // The ?.length == 0 form is true only for a non-null empty string. A null entry gives null
        // == 0, which is false, and falls through to the next check.
        if ((options[ConfigKeys.oneTimeSku.key] as String?)?.length == 0 ||
            (options[ConfigKeys.oneTimeStrikethroughSku.key] as String?)?.length == 0
        ) {
            throw IllegalArgumentException("TeldeZa: ONE_TIME and ONETIME_OFFER_STRIKETHROUGH cannot be empty")
        }
        // A set one-time SKU with a null or empty strikethrough SKU throws. A null or empty
        // one-time SKU makes the left side false, so this check passes.
        if (!(options[ConfigKeys.oneTimeSku.key] as String?).isNullOrEmpty() &&
            (options[ConfigKeys.oneTimeStrikethroughSku.key] as CharSequence?).isNullOrEmpty()
        ) {
            throw IllegalArgumentException("TeldeZa: You must configure both ONE_TIME and ONETIME_OFFER_STRIKETHROUGH sku to show one-time relaunch view.")
        }
        if ((options[ConfigKeys.termsUrl.key] as CharSequence?).isNullOrEmpty()) {
            throw IllegalArgumentException("TeldeZa: You must configure Terms and Conditions url")
        }
        if ((options[ConfigKeys.privacyUrl.key] as CharSequence?).isNullOrEmpty()) {
            throw IllegalArgumentException("TeldeZa: You must configure Privacy url")
        }
        // A null or unrecognised provider matches no branch, so no ad unit ids are required. For a
        // known provider, every id of that network must be non-empty.
        when (options[ConfigKeys.adsProvider.key] as String?) {
            "APPLOVIN" -> {
                // takeIf keeps a key only when its value is null or empty, and listOfNotNull drops
                // the rest, so the list names exactly the missing units. For example, an empty
                // MREC id alone yields a one-element list holding its key, which the message
                // prints.
                val missingAdUnits = listOfNotNull(
                    ConfigKeys.applovinBanner.key.takeIf { (options[it] as CharSequence?).isNullOrEmpty() },
                    ConfigKeys.applovinMrecBanner.key.takeIf { (options[it] as CharSequence?).isNullOrEmpty() },
                    ConfigKeys.applovinInterstitial.key.takeIf { (options[it] as CharSequence?).isNullOrEmpty() },
                    ConfigKeys.applovinNative.key.takeIf { (options[it] as CharSequence?).isNullOrEmpty() },
                    ConfigKeys.applovinRewarded.key.takeIf { (options[it] as CharSequence?).isNullOrEmpty() }
                )
                if (missingAdUnits.isNotEmpty()) {
                    throw IllegalArgumentException("TeldeZa: ads_provider is set to APPLOVIN but the following ad unit IDs are not defined locally: $missingAdUnits")
                }
            }
            "ADMOB" -> {
                // The same collection for AdMob over its four units; this group has no MREC entry.
                val missingAdUnits = listOfNotNull(
                    ConfigKeys.admobBanner.key.takeIf { (options[it] as CharSequence?).isNullOrEmpty() },
                    ConfigKeys.admobInterstitial.key.takeIf { (options[it] as CharSequence?).isNullOrEmpty() },
                    ConfigKeys.admobNative.key.takeIf { (options[it] as CharSequence?).isNullOrEmpty() },
                    ConfigKeys.admobRewarded.key.takeIf { (options[it] as CharSequence?).isNullOrEmpty() }
                )
                if (missingAdUnits.isNotEmpty()) {
                    throw IllegalArgumentException("TeldeZa: ads_provider is set to ADMOB but the following ad unit IDs are not defined locally: $missingAdUnits")
                }
            }
        }

        // Arguments are positional, so their order has to match the TeldeZaConfiguration
        // constructor; the null and empty-array slots are passed as they stand, and the options
        // map built above travels in its own slot.
        val configuration = TeldeZaConfiguration(
            mainActivityClass,
            introActivityClass,
            warmSplashActivityClass,
            null,
            IntArray(0),
            IntArray(0),
            IntArray(0),
            false,
            false,
            RateBarColors(
                R.color.ph_rate_bar_button_color,
                R.color.ph_rate_bar_disabled_button_color,
                R.color.ph_rate_bar_pressed_button_color,
                R.color.ph_rate_bar_background_color,
                R.color.ph_rate_bar_text_color,
                R.color.ph_rate_bar_button_text_color
            ),
            testAdvertisingIds,
            options,
            null
        )

        // Reached only if every check above passed. Any earlier throw leaves TeldeZa.initialize
        // uncalled.
        TeldeZa.initialize(application, configuration)
    }

    /**
     * Like every wrapper below, this goes through the TeldeZa singleton that initialize sets
     * up.
     */
    @JvmStatic
    fun showInterstitial(activity: Activity, requestCallback: InterstitialCallback) {
        // The callback goes straight to the interstitial manager; this wrapper adds no check of
        // its own before showing.
        TeldeZa.getInstance().adManager.interstitialManager.showInterstitial(
            activity, requestCallback
        )
    }

    /**
     * Shows a rewarded ad.
     */
    @JvmStatic
    @JvmOverloads
    fun showRewardedAd(
        activity: Activity,
        requestCallback: RewardedCallback = RewardedCallback()
    ) {
        // @JvmOverloads gives Java callers a one-argument overload, which builds a new default
        // RewardedCallback on each call.
        TeldeZa.getInstance().adManager.rewardedManager.showRewardedAd(activity, requestCallback)
    }

    /**
     * Skips the interstitial shown on the next activity start.
     */
    @JvmStatic
    fun skipNextActivityInterstitial() {
        // The flag lives on the shared TeldeZa flow, so it affects whichever activity starts
        // next anywhere in the app, not just the caller's.
        TeldeZa.getInstance().flow.skipNextActivityInterstitial = true
    }

    /**
     * It shows happy moment only after the next activity shows.
     */
    @JvmStatic
    fun showHappyMomentOnNextActivity(appCompatActivity: AppCompatActivity, delay: Int) {
        // Sets the same shared skip flag as skipNextActivityInterstitial, so the next activity
        // start shows no interstitial. The happy moment itself is left to the registered
        // callbacks.
        val ph = TeldeZa.getInstance()
        ph.flow.skipNextActivityInterstitial = true
        // The delay is bound into the action at this point, and nothing here validates it.
        val happyMomentAction = HappyMomentAction(ph, delay)
        // KClass.simpleName is null for an anonymous class, so className may be null and is passed
        // on that way.
        val className = appCompatActivity::class.simpleName
        // Registered on the Application rather than the activity, so the callbacks receive
        // lifecycle events of every activity from now on. This method never unregisters them.
        appCompatActivity.application.registerActivityLifecycleCallbacks(
            HappyMomentLifecycleCallbacks(
                appCompatActivity,
                className,
                happyMomentAction
            )
        )
    }

    /**
     * Shows a happy moment for the given activity after [delay].
     */
    @JvmStatic
    fun onHappyMoment(appCompatActivity: AppCompatActivity, delay: Int) {
        // Timber.d prints only when a Timber tree has been planted; without one, this log is
        // silent.
        Timber.d("onHappyMoment: Activity=%s", appCompatActivity.javaClass.simpleName)
        // delay is forwarded unchanged to TeldeZa; no range check is done here.
        TeldeZa.getInstance().showHappyMoment(appCompatActivity, delay)
    }

    /**
     * Returns the consent component's answer directly. Nothing is cached here, so each call asks
     * TeldeZa again.
     */
    @JvmStatic
    fun isConsentAvailable(): Boolean =
        TeldeZa.getInstance().consent.isAvailable()

    @JvmStatic
    fun showConsent(context: Context) {
        // Opens the consent dialog through TeldeZa's settings component.
        TeldeZa.getInstance().settings.showConsentDialog(context)
    }

    /**
     * source is forwarded unchanged; for example, SOURCE_MAIN_SCREEN sends main_activity to
     * offering.show.
     */
    @JvmStatic
    fun showPremiumOffering(activity: Activity, source: String) {
        TeldeZa.getInstance().offering.show(activity, source)
    }

    /**
     * check if user bought the app's premium version
     */
    @JvmStatic
    fun hasActivePurchase(): Boolean {
        // Reflects the purchase state known to TeldeZa's purchase manager.
        return TeldeZa.getInstance().purchaseManager.hasPurchase()
    }

    /**
     * ignore next app start
     */
    @JvmStatic
    fun ignoreNextAppStart() {
        // Forwards to TeldeZa so that the next app start is ignored.
        TeldeZa.getInstance().ignoreNextAppStart()
    }

    /**
     * The name is logged without any prefix added here. The analytics_prefix option from
     * initialize is only handed to TeldeZa.
     */
    @JvmStatic
    fun sendAnalyticsEvent(eventName: String) {
        TeldeZa.getInstance().analytics.logEvent(eventName)
    }

    /**
     * show terms and conditions
     */
    @JvmStatic
    fun showTermsAndConditions(appCompatActivity: AppCompatActivity) {
        TeldeZa.getInstance().showTermsAndConditions(appCompatActivity)
    }

    /**
     * show privacy policy
     */
    @JvmStatic
    fun showPrivacyPolicy(activity: Activity) {
        TeldeZa.getInstance().showPrivacyPolicy(activity)
    }

    /**
     * Takes a FragmentManager rather than an activity, so callers supply whichever manager should
     * host the dialog.
     */
    @JvmStatic
    fun showRateDialog(fm: FragmentManager) {
        TeldeZa.getInstance().showRateDialog(fm)
    }

    @JvmStatic
    fun shareMyApp(context: Context) {
        // Starts TeldeZa's share flow for this app from the given context.
        TeldeZa.getInstance().share.shareApp(context)
    }

    @JvmStatic
    fun sendEmail(activity: Activity) {
        // Both addresses come from the sender's own configuration, which holds the
        // PH_SUPPORT_EMAIL and PH_SUPPORT_VIP_EMAIL entries that initialize put into the options.
        val sender = TeldeZa.getInstance().emailSender
        val config = sender.configuration
        sender.sendEmail(
            activity, config.get(ConfigKeys.PH_SUPPORT_EMAIL),
            config.getOrNull(ConfigKeys.PH_SUPPORT_VIP_EMAIL)
        )
    }

    /**
     * build default settings config
     */
    @JvmStatic
    fun buildDefaultSettingsConfig(context: Context): SettingsConfig {
        // Builds from an unmodified Builder, so every setting takes the builder's default value.
        return SettingsConfig.Builder()
            .build()
    }

    /**
     * create instance of [SettingsFragment]
     */
    @JvmStatic
    fun getPhSettingsFragment(context: Context): SettingsFragment {
        // This overload builds the default config and delegates to the SettingsConfig overload, so
        // both paths create the fragment through the TeldeZa settings component.
        return getPhSettingsFragment(buildDefaultSettingsConfig(context))
    }

    /**
     * create instance of [SettingsFragment] with [SettingsConfig]
     */
    @JvmStatic
    fun getPhSettingsFragment(config: SettingsConfig): SettingsFragment {
        return TeldeZa.getInstance().settings.createSettingsFragment(config)
    }

    /**
     * open the TeldeZa settings activity
     */
    @JvmStatic
    fun openPhSettings(activity: Activity) {
        // Uses the activity as the Context for the default config, then delegates to the
        // two-argument overload.
        openPhSettings(activity, buildDefaultSettingsConfig(activity))
    }

    @JvmStatic
    fun openPhSettings(activity: Activity, config: SettingsConfig) {
        TeldeZa.getInstance().settings.openSettings(activity, config)
    }

    /**
     * Forces day mode.
     */
    @JvmStatic
    fun setDayMode() {
        // Forwards to TeldeZa's theme component.
        TeldeZa.getInstance().theme.setDayMode()
    }

    /**
     * Forces night mode.
     */
    @JvmStatic
    fun setNightMode() {
        // Forwards to TeldeZa's theme component.
        TeldeZa.getInstance().theme.setNightMode()
    }
}
