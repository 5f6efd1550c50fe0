/*
 * Wraps initialization in start and completion analytics events, timing it on a monotonic clock
 * and reporting success or failure with the elapsed milliseconds.
 */
package teldeza.startup

import com.zipoapps.teldeza.TeldeZa
import kotlinx.coroutines.CoroutineScope
import kotlin.time.TimeSource

internal suspend fun CoroutineScope.StartInitializationCoroutine(successful: TeldeZa) {
    successful.analytics.application.logEvent("Sdk_initialisation_start")
    val startMark = TimeSource.Monotonic.markNow()
    val result = runCatching {
        successful.initialize()
    }
    val duration = startMark.elapsedNow()
    val status = mapOf(
        "status" to if (result.isSuccess) "success" else "fail",
        "load_time_ms" to duration.inWholeMilliseconds,
    )
    successful.analytics.application.logEvent("Sdk_initialisation_complete", status)
    // Any failure is rethrown only after the completion event is logged, so failed runs are still
    // reported.
    result.getOrThrow()
}
