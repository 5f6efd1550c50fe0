/*
 * Which tasks are awaited depends on PH_TOTO_ENABLED. With it off, the remote config and Testy are
 * awaited; with it on, Toto and Testy are awaited, plus the remote config only when Toto did not
 * fetch. A failure is caught so the completion event is still sent, and it is rethrown only
 * afterwards. Tasks that were not awaited are read only if they have already completed.
 */
package teldeza.startup

import com.zipoapps.teldeza.TeldeZa
import com.zipoapps.teldeza.performance.StartupPerformanceTracker
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlin.time.TimeSource

/**
 * Loads the remote config, Toto and Testy in parallel, reports the outcome as
 * "Configs_fetch_completed" and marks the configuration as ready.
 */
internal suspend fun TeldeZa.initAndLogConfigs() = coroutineScope {
    val analyticsEngine = this@initAndLogConfigs.analyticsEngine
    val configuration = this@initAndLogConfigs.configuration

    analyticsEngine.logger.sendEvent("Configs_fetch_start")

    // The remote config runs in the helper's own scope, the other two in this one
    val configDeferred = this@initAndLogConfigs.scope.async(lr.b_2.d) {
        this@initAndLogConfigs.remoteConfig.initialize(
            this@initAndLogConfigs.application,
            this@initAndLogConfigs.configuration.appConfig.isDebugMode()
        )
    }
    val totoManagerDeferred = async {
        this@initAndLogConfigs.totoManager.initToto()
    }
    val testyDeferred = async {
        // The timestamps bracket Testy's initialization; if initialize throws, the end time stays
        // unset, and with no startupData nothing is recorded.
        StartupPerformanceTracker.getInstance().startupData?.testyStartTimestamp =
            System.currentTimeMillis()
        this@initAndLogConfigs.testyManager.initialize(this@initAndLogConfigs.application)
        StartupPerformanceTracker.getInstance().startupData?.testyEndTimestamp =
            System.currentTimeMillis()
    }

    val fetchStart = TimeSource.Monotonic.markNow()

    // awaitAll rethrows the first failing task's exception, and this wrapper catches it so the
    // event below reports fail instead of being skipped.
    val result = kotlin.runCatching {
        if (!configuration.get(ConfigKeys.PH_TOTO_ENABLED)) {
            awaitAll(configDeferred, testyDeferred)
        } else {
            awaitAll(totoManagerDeferred, testyDeferred)
            // Falls back to the remote config when Toto did not deliver
            if (!totoManagerDeferred.await().isFetched) {
                configDeferred.await()
            }
            Unit
        }
    }

    // Measured from after the tasks were launched, so it covers only the waiting.
    val loadTime = fetchStart.elapsedNow()

    // For example, a timeout of 5 is compared as 5000 ms, so a load of 5200 ms sets
    // timeout_exceeded to true.
    val timeout =
        configuration.get(ConfigKeys.PH_INITIALIZATION_TIMEOUT_SECONDS).toLong()

    // Results of tasks that finished without an error, null otherwise
    val totoSource =
        if (totoManagerDeferred.isCompleted &&
            totoManagerDeferred.getCompletionExceptionOrNull() == null
        ) totoManagerDeferred.getCompleted()
        else null
    val remoteConfigSource =
        if (configDeferred.isCompleted &&
            configDeferred.getCompletionExceptionOrNull() == null
        ) configDeferred.getCompleted()
        else null

    // Toto takes precedence when it was fetched or cached. A source that failed, is unfinished, or
    // was neither fetched nor cached falls through, ending at local with 0 as the last-fetched
    // time.
    val (source, sourceLastFetched) = when {
        totoSource != null && (totoSource.isFetched || totoSource.isCached) ->
            "toto" to totoSource.lastFetched

        remoteConfigSource != null && (remoteConfigSource.isFetched || remoteConfigSource.isCached) ->
            "remoteConfig" to remoteConfigSource.lastFetched

        else -> "local" to 0L
    }

    analyticsEngine.logger.sendEvent(
        "Configs_fetch_completed",
        tn.h0_2.g(
            Pair("status", if (result.isSuccess) "success" else "fail"),
            Pair("load_time_ms", loadTime.inWholeMilliseconds),
            Pair("timeout_exceeded", loadTime.inWholeMilliseconds > 1000 * timeout),
            Pair("timeout_in_seconds", timeout),
            Pair("disable_onboarding",
                configuration.get(ConfigKeys.PH_DISABLE_ONBOARDING_PREMIUM_OFFERING)),
            Pair("disable_relaunch",
                configuration.get(ConfigKeys.PH_DISABLE_PREMIUM_OFFERING)),
            Pair("source", source),
            Pair("source_last_fetched", sourceLastFetched)
        )
    )

    // Rethrows the failure after it has been reported
    val value = result.getOrThrow()

    nt.a_2.a.a("Configuration is ready")

    // Reached only when no awaited task failed, since getOrThrow above has already rethrown any
    // failure.
    this@initAndLogConfigs.startupState.configReady.emit(true)

    // Returns Unit from the Toto branch, or the list awaitAll returned from the other branch.
    value
}
