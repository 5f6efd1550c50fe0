/*
 * Stores the configuration and analytics in the shared reviewer state and resets the reviewer flow
 * to false. It then runs ad SDK, core and ThreeTen setup in sequence. Finally, it runs startup
 * setup on the IO dispatcher alongside finishing initialization.
 */
package teldeza.startup

import com.jakewharton.threetenabp.AndroidThreeTen
import com.zipoapps.teldeza.TeldeZa
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext
import teldeza.ads.AdsSdkInitializer

internal suspend fun CoroutineScope.TeldeZaInitializeCoroutine(ph: TeldeZa) {
    val app = ph.application
    val configStore = ph.configuration
    val reviewerUser = false
    val reviewerProvider = ph.analytics
    ReviewerState.configStore = configStore
    ReviewerState.reviewerInfo = reviewerProvider
    val reviewerFlow = ReviewerState.reviewerFlow
    reviewerFlow.value = reviewerUser
    AdsSdkInitializer.initialize(app)
    ph.initializeCore()
    AndroidThreeTen.init(app)

    // Suspends until both tasks finish; if either one fails, awaitAll throws.
    awaitAll(
        async {
            withContext(Dispatchers.IO) {
                runStartupSetup(ph)
            }
        },
        async {
            ph.finishInitialization()
        },
    )
}
