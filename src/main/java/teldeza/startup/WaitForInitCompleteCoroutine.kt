package teldeza.startup

import com.zipoapps.teldeza.TeldeZa

internal suspend fun WaitForInitCompleteCoroutine(self: TeldeZa) {
    val vo = self.initCompleteFlow
    // Skips suspending when initialization has already completed.
    if (!vo.value) {
        // Suspends until the flow reports true
        eo.h_2.g(vo) { it }
    }
}
