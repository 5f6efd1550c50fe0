/*
 * When a lifecycle owner starts, and teldeZa.e.j() is false, a coroutine fetches the install
 * referrer off the main thread. It may then send an "Install" event, waits for the next resumed
 * activity to read and strip its launch-source extras, and sends the user status and "App_open".
 * When the owner stops, it sends "App_entered_background" with the last screen. That event is
 * preceded by "exit_app" when teldeZa.e.i() holds and the tracked flag is false. The other
 * callbacks do nothing.
 */
package teldeza.startup

import android.app.Activity
import android.app.Application
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.utils.InstallReferrer
import app.utils.SimpleActivityLifecycleCallbacks
import com.zipoapps.teldeza.b_2
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AnalyticsLifecycleObserver(
    private val teldeZa: b_2,
    private val scope: CoroutineScope,
    private val application: Application,
    private val config: InstallReferrer,
    private val lastScreen: LastScreenSource,
    private val tracked: TrackedFlagSource
    ) : DefaultLifecycleObserver {

    override fun onCreate(owner: LifecycleOwner) = Unit

    override fun onStart(owner: LifecycleOwner) {
        val teldeZa = teldeZa
        // This check runs again on every onStart, so each start either skips all launch work or
        // launches a new coroutine.
        if (teldeZa.e.j()) return


        scope.launch {
            val analytics = teldeZa.n
            val prefs = teldeZa.e

            val resumedActivity = CompletableDeferred<Activity>()

            val callbacks = object : SimpleActivityLifecycleCallbacks() {
                override fun onActivityResumed(activity: Activity) {
                    resumedActivity.complete(activity)
                }
            }

            // Registering before the referrer fetch means a resume that happens during the IO wait
            // is still caught. Only the first resume completes the deferred; later ones are
            // ignored.
            application.registerActivityLifecycleCallbacks(callbacks)

            // Runs whether the deferred completed with an activity or was cancelled, so the
            // callback is always removed.
            resumedActivity.invokeOnCompletion {
                application.unregisterActivityLifecycleCallbacks(callbacks)
            }

            // If the coroutine ends or is cancelled before any activity resumes, this cancels the
            // deferred, which in turn triggers the unregister above.
            coroutineContext.job.invokeOnCompletion {
                resumedActivity.cancel()
            }

            val referrer = withContext(Dispatchers.IO) {
                config.fetch()
            }

            // An empty referrer is reported as "not_set" here, but it is left out of the App_open
            // parameters.
            if (prefs.i()) {
                // Only an install that was never updated counts; a failed lookup counts too
                val isFreshInstall = try {
                    val packageInfo = application.packageManager.getPackageInfo(application.packageName, 0)
                    packageInfo.firstInstallTime == packageInfo.lastUpdateTime
                } catch (e: Throwable) {
                    true
                }
                if (isFreshInstall) {
                    analytics.eventTracker.sendEvent(
                        "Install", mapOf(
                            "source" to referrer.ifEmpty { "not_set" }
                        )
                    )
                }
            }

            // Suspends until an activity resumes. Boolean flags win in the listed order, so
            // notification=true with app_launch_source="x" yields "notification". Removing the
            // extras stops the same intent from being attributed again. A null intent, no match,
            // or a null string extra gives "launcher".
            val launchForm = resumedActivity.await().intent?.run {
                val useThis = when {
                    getBooleanExtra("notification", false) -> "notification"
                    getBooleanExtra("widget", false) -> "widget"
                    getBooleanExtra("shortcut", false) -> "shortcut"
                    hasExtra("app_launch_source") -> getStringExtra("app_launch_source")
                    else -> null
                }
                removeExtra("notification")
                removeExtra("widget")
                removeExtra("shortcut")
                removeExtra("app_launch_source")
                useThis
            } ?: "launcher"

            val purchase = prefs.f()
            val isBackToFree = isBackToFreeUser(teldeZa)

            val status = when {
                // A purchase with no status reports an empty string, not "free".
                purchase != null -> purchase.status?.value ?: ""
                isBackToFree -> "back_to_free"
                else -> "free"
            }

            analytics.eventTracker.setUserProperty(status, "user_status")

            val params = buildMap {
                put("source", launchForm)
                put("status", status)
                if (referrer.isNotEmpty()) {
                    put("referrer", referrer)
                }
                // The day count is added only when a purchase exists.
                purchase?.let {
                    put("days_since_purchase", PurchaseAgeCalculator.daysSincePurchase(it))
                }
            }

            analytics.oneTimeTracker.logEvent("First_app_open", emptyMap())

            analytics.eventTracker.sendEvent("App_open", params)
        }

    }

    override fun onResume(owner: LifecycleOwner) = Unit

    override fun onPause(owner: LifecycleOwner) = Unit

    override fun onStop(owner: LifecycleOwner) {
        val lastScreen = lastScreen.get()
        val teldeZa = teldeZa

        val analytics = teldeZa.n
        // The exit event goes out before the background event, and both carry the same lastScreen
        // value.
        if (teldeZa.e.i() && !tracked.get()) {
            analytics.eventTracker.sendEvent(
                "exit_app", mapOf(
                    "last_fujy_step" to lastScreen,
                    "app_state" to "background"
                )
            )
        }

        analytics.eventTracker.sendEvent("App_entered_background", mapOf("current_screen" to lastScreen))
    }

    override fun onDestroy(owner: LifecycleOwner) = Unit
}
