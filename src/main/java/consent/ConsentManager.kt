/*
 * Tracks the user's ad consent through the UMP consent SDK and publishes it as a state flow. On
 * construction, one coroutine either publishes NotRequired at once or waits for the first started
 * activity, refreshes consent info with it and publishes the mapped status if ads can be
 * requested; a second coroutine logs published values. gatherConsent refreshes on demand, shows
 * the form when the SDK needs one and records first-time events around it.
 */
package consent

import android.app.Activity
import android.app.Application
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import com.zipoapps.teldeza.PremiumPrefs
import config.ConfigStore
import kotlin.coroutines.resume
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import logging.Log2
import resolve.PhScope
import teldeza.startup.ConfigKeys
import startup.StartupComponents
import utils.ActivityLifecycleAdapter

class ConsentManager(
    private val application: Application,
    private val phScope: PhScope,
    private val adManager: StartupComponents,
    private val configuration: ConfigStore,
    private val preferences: PremiumPrefs,
) {

    private val consentInformation = UserMessagingPlatform.getConsentInformation(application)

    // Status seen on the first successful consent info update of this session
    private var cachedStatus: ConsentStatus? = null

    /**
     * Starts as null because cachedStatus is still null here; null means nothing is published yet
     * and is filtered out before logging.
     */
    private val statusFlow = MutableStateFlow(cachedStatus)

    init {
        phScope.launch {
            // A true result (premium user, or consent requests disabled in config) skips the SDK
            // entirely.
            if (shouldRequestConsent()) {
                publishStatus(ConsentStatus.NotRequired)
                return@launch
            }

            // Wait for the first started activity to request the consent info with it
            val activity = suspendCancellableCoroutine<Activity> { cont ->
                val activityLifecycleCallbacks = object : ActivityLifecycleAdapter() {
                    override fun onActivityStarted(activity: Activity) {
                        if (cont.isActive) {
                            // Unregistering before resuming makes this fire once, for the first
                            // activity started after registration.
                            application.unregisterActivityLifecycleCallbacks(this)
                            cont.resume(activity)
                        }
                    }
                }

                // Removes the callback if the scope is cancelled before any activity starts.
                cont.invokeOnCancellation {
                    application.unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks)
                }
                application.registerActivityLifecycleCallbacks(activityLifecycleCallbacks)
            }

            requestConsentInfoUpdate(activity)

            // If ads cannot be requested yet, nothing is published here and the flow stays null
            // until gatherConsent publishes.
            if (consentInformation.canRequestAds()) {
                publishStatus()
            }
        }

        phScope.launch {
            statusFlow.filterNotNull().collect(ConsentResultLogger)
        }
    }

    private fun shouldRequestConsent(): Boolean {
        return (preferences.isPremium || !configuration.get(ConfigKeys.PH_CONSENT_REQUEST_ENABLED))
    }

    suspend fun gatherConsent(activity: Activity): ConsentStatus {
        if (shouldRequestConsent()) {
            return ConsentStatus.NotRequired.also {
                publishStatus(it)
            }
        }

        // A resolved result (NotRequired or Obtained) is returned without another refresh or form;
        // Required and Unknown fall through.
        statusFlow.value?.takeIf { it.resolved }?.let { previousResult ->
            return previousResult
        }

        requestConsentInfoUpdate(activity)

        val ftueManager = adManager.ftueManager
        // Read before the form is shown, so Required here followed by Obtained afterwards marks a
        // first acceptance.
        val trackCompletion = statusOf(consentInformation) == ConsentStatus.Required
        if (trackCompletion) {
            ftueManager.paused = true
            ftueManager.trackFirstTimeEvent("First_consent_shown", emptyMap())
        }
        // The form error is only logged; the status published afterwards is read from the SDK
        // either way.
        suspendCancellableCoroutine<FormError?> { cont ->
            UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { formError ->
                Log2.log("ConsentManager: loadAndShowConsentFormIfRequired completed. Error - ${formError?.message}")
                cont.resume(formError)
            }
        }
        if (trackCompletion && statusOf(consentInformation) == ConsentStatus.Obtained) {
            ftueManager.trackFirstTimeEvent("First_consent_accepted", emptyMap())
        }

        publishStatus()
        // publishStatus always stores a non-null value, so the Unknown fallback only satisfies the
        // nullable type.
        return statusFlow.value ?: ConsentStatus.Unknown
    }

    fun isConsentFormShownInCurrentSession(): Boolean {
        // cachedStatus comes from the first successful refresh only, so Required then and Obtained
        // now means the form was answered this session; it stays false if no refresh succeeded.
        val wasRequired = cachedStatus == ConsentStatus.Required
        val isObtained = statusOf(consentInformation) == ConsentStatus.Obtained
        return (wasRequired && isObtained).also {
            Log2.log("ConsentManager: isConsentFormShownInCurrentSession - $it")
        }
    }

    fun isPrivacyOptionsRequired(): Boolean {
        if (shouldRequestConsent()) return false

        return consentInformation.privacyOptionsRequirementStatus ==
            ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED
    }

    private fun publishStatus(status: ConsentStatus? = null) {
        // Example: after the user accepts, the SDK reports OBTAINED and Obtained is stored; an
        // equal value does not re-emit from the StateFlow.
        statusFlow.value = status ?: statusOf(consentInformation)
    }

    /**
     * Both callbacks resume the coroutine, so a failure comes back as a returned FormError rather
     * than an exception; callers here ignore it.
     */
    private suspend fun requestConsentInfoUpdate(activity: Activity): FormError? =
        suspendCancellableCoroutine { cont ->

            val debugSettings = ConsentDebugSettings.Builder(application)
                .build()
            val params = ConsentRequestParameters
                .Builder()
                .setTagForUnderAgeOfConsent(false)
                .setConsentDebugSettings(debugSettings)
                .build()

            consentInformation.requestConsentInfoUpdate(
                activity, params,
                {
                    Log2.log("ConsentManager: requestConsentInfoUpdate SUCCESS")
                    // Later successful refreshes leave cachedStatus unchanged.
                    if (cachedStatus == null) {
                        cachedStatus = statusOf(consentInformation)
                    }
                    cont.resume(null)
                }, { consentError ->
                    Log2.log("ConsentManager: requestConsentInfoUpdate FAILED. Error - ${consentError.message}")
                    cont.resume(consentError)
                }
            )
        }

    private companion object {

        fun statusOf(information: ConsentInformation): ConsentStatus {
            // Any SDK value other than the three listed maps to Unknown.
            return when (information.consentStatus) {
                ConsentInformation.ConsentStatus.REQUIRED -> ConsentStatus.Required
                ConsentInformation.ConsentStatus.NOT_REQUIRED -> ConsentStatus.NotRequired
                ConsentInformation.ConsentStatus.OBTAINED -> ConsentStatus.Obtained
                else -> ConsentStatus.Unknown
            }
        }
    }

}
