/*
 * Sends each named first-time event through AnalyticsEngine at most once, and only on installs
 * that were never updated. Sent names are kept as boolean flags in a private preferences file.
 */
package analytics

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import preferences.Prefs
import logging.Logger

class FtueManager(
    private val application: Application,
    private val analyticsEngine: AnalyticsEngine,
) {
    private var firstLaunchTime: Long = 0
    private val prefs: SharedPreferences = application.getSharedPreferences(
        "ftue_analytics",
        Context.MODE_PRIVATE
    )
    var ftueStarted: Boolean = false
    var ftueFinished: Boolean = false
    var paused: Boolean = false
    var lastSeenTime: Long = 0
    var enabled: Boolean = false
    var currentScreen: String? = null

    fun trackFirstTimeEvent(
        event: String,
        params: Map<String?, Any?>,
    ): Boolean {
        // Only fresh installs (never updated) report first-time events
        try {
            val info = application.packageManager.getPackageInfo(application.packageName, 0)
            // Differing install and update times mean the app was updated, so nothing is sent. If
            // the package lookup throws, this check is skipped.
            if (info.firstInstallTime != info.lastUpdateTime) return false
        } catch (e: Throwable) {
        }
        val trackedBefore = prefs.getBoolean(event, false)
        if (trackedBefore) return false
        Logger.info("FtueManager: trackEvent " + event)
        analyticsEngine.sendEvent(event, params)
        // The flag is set only after sending, and true means the event was sent by this call.
        Prefs.putBoolean(prefs, event, true)
        return true
    }
}
