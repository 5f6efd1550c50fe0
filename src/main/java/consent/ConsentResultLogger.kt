/*
 * Logs each consent status collected from the manager's state flow as one line.
 */
package consent

import kotlinx.coroutines.flow.FlowCollector
import logging.Log2

internal object ConsentResultLogger : FlowCollector<ConsentStatus> {
    override suspend fun emit(value: ConsentStatus) {
        Log2.log("ConsentManager: New consent RESULT - $value")
    }
}
