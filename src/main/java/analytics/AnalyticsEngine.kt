/*
 * Turns app events into analytics calls and holds them until the tracker is set up. Every event is
 * enriched, written to the debug log at once, then queued in pendingEvents under mutex. init
 * configures platforms, user ID and the process lifecycle observer, then sets initialized and
 * drains the queue in the same lock. Because of this, sendEvent may be called before init and
 * nothing is lost. Flushed events go to the session thread as messages, or straight to the
 * tracker.
 */
package analytics

import android.app.Application
import android.os.Message
import debugmode.DebugLogRepository
import debugmode.LogEntry
import debugmode.LogType
import tracking.AnalyticsModule
import tracking.AnalyticsPlatform
import tracking.AppLifecycleObserver
import events.Event
import events.GlobalCounter
import platforms.DebugPlatform
import platforms.DefaultPlatform
import androidx.lifecycle.ProcessLifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import logging.Logger
import config.AppConfiguration

class AnalyticsEngine(
    private val application: Application,
    private val configuration: AppConfiguration,
    private val eventLogger: DebugLogRepository,
    private val scope: CoroutineScope,
) {
    /**
     * Queue of events waiting for initialization, kept in arrival order. Inside this class it is
     * only changed while mutex is held.
     */
    @JvmField
    val pendingEvents: ArrayDeque<QueuedEvent> = ArrayDeque()

    @JvmField
    val analyticsModule: AnalyticsModule = AnalyticsModule(application)
    private val mutex = Mutex()
    /**
     * Becomes true only at the end of init, in the same locked block as the flush. A queued event
     * therefore either waits for that flush or is flushed by its own sender.
     */
    private var initialized = false

    internal suspend fun init(
        userId: String?,
        versionName: String?,
        debugMode: Boolean
    ) {
        // The lock covers only this check, so the setup below runs without holding it.
        mutex.withLock {
            if (initialized) return
        }
        val tracker = analyticsModule.tracker
        val app = tracker.application
        Logger.tag("BLytics")
        Logger.debug("Initializing...")
        tracker.versionName = versionName
        val candidates = ArrayList<AnalyticsPlatform>()
        candidates.add(DefaultPlatform())
        // The default platform is always present and the debug platform is added only in debug
        // mode. For example, debugMode=true gives two platforms, each initialized and given the
        // user ID.
        if (debugMode) {
            candidates.add(DebugPlatform())
        }
        tracker.platforms = ArrayList(candidates)
        for (platform in tracker.platforms) {
            try {
                platform.initialize(app, debugMode)
            } catch (e: Throwable) {
                Logger.tag("BLytics")
                Logger.error("Failed to initialize platform")
            }
        }
        for (platform in tracker.platforms) {
            platform.setUserId(userId)
        }
        // The lifecycle observer has to be registered on the main thread
        withContext(Dispatchers.Main) {
            val moduleTracker = analyticsModule.tracker
            val processLifecycleOwner = ProcessLifecycleOwner.get()
            // An observer is created only when the tracker has none, so running this block again
            // adds no second observer.
            if (moduleTracker.lifecycleObserver == null) {
                val observer = AppLifecycleObserver(moduleTracker, true)
                moduleTracker.lifecycleObserver = observer
                processLifecycleOwner.lifecycle.addObserver(observer)
            }
        }
        mutex.withLock {
            initialized = true
            flushPendingEvents()
        }
    }

    fun sendEvent(name: String?, params: Map<String?, Any?> = emptyMap()) {
        sendEventWithExtraGlobalCounters(name, emptyList(), true, params)
    }

    fun sendEventWithExtraGlobalCounters(
        name: String?,
        extraCounterNames: List<String?>,
        withSession: Boolean,
        params: Map<String?, Any?>,
    ) {
        val event = Event(name)
        // Install age and timestamp are set first, and the caller's params are merged afterwards
        // by putAll.
        event.addParam(configuration.daysSinceInstall(application), "days_since_install")
        event.addParam(System.currentTimeMillis(), "event_timestamp")
        val eventName = event.getName()
        // There is always one "occurrence" counter plus one per extra name. For example, extras
        // ["a","b"] give three counters.
        event.getCounters().add(GlobalCounter(eventName, "occurrence"))
        event.getParams().putAll(params)
        for (extraCounterName in extraCounterNames) {
            event.getCounters().add(
                GlobalCounter(
                    eventName,
                    extraCounterName
                )
            )
        }
        val paramsText = event.getParams().toString()
        // The debug log entry is written right away, before queuing, so it shows up even while the
        // engine is uninitialized.
        eventLogger.addEntry(
            LogEntry(
                System.currentTimeMillis(),
                LogType.ANALYTICS,
                eventLogger.screenName,
                eventName,
                paramsText,
                null,
            )
        )
        // Queuing runs in the scope under the mutex. The order between events sent at the same
        // time follows lock acquisition.
        scope.launch {
            mutex.withLock {
                pendingEvents.addLast(
                    QueuedEvent(
                        event = event,
                        withSession = withSession
                    )
                )
                if (initialized) {
                    flushPendingEvents()
                }
            }
        }
    }

    /**
     * Callers hold mutex. The loop empties the queue front to back.
     */
    private fun flushPendingEvents() {
        while (pendingEvents.isEmpty().not()) {
            val pendingEvent = pendingEvents.removeFirst()
            val event = pendingEvent.event
            if (pendingEvent.withSession) {
                val sessionThread = analyticsModule.tracker.sessionThread
                // Session events are copied into a Message with what=1 rather than being passed
                // directly.
                val sessionEvent = Event(event)
                // Hand the copy to the session thread, or keep it until its handler exists
                synchronized(sessionThread) {
                    val message = Message()
                    message.what = 1
                    message.obj = sessionEvent
                    val handler = sessionThread.handler
                    if (handler != null) {
                        handler.sendMessage(message)
                    } else {
                        sessionThread.pendingMessages.add(message)
                    }
                }
            } else {
                analyticsModule.tracker.sendEvent(event, false)
            }
        }
    }

    fun setUserProperty(value: Any?, name: String) {
        val tracker = analyticsModule.tracker
        try {
            val store = tracker.userPropertyStore
            // The value is stored as text under a prefixed key, e.g. name "plan" becomes
            // "blytics_user.plan". A null value is stored as "null".
            store.prefs.edit().putString("blytics_user." + name, value.toString()).apply()
            for (platform in tracker.platforms) {
                platform.setUserProperty(name, value.toString())
            }
        } catch (e: Throwable) {
            Logger.tag("BLytics")
            Logger.error(e, "Failed to set user property: %s", name)
        }
    }

    data class QueuedEvent(
        val event: Event,
        val withSession: Boolean
    )
}
