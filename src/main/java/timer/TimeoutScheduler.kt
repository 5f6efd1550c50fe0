/*
 * Schedules a 90-minute timeout per token through the runnable scheduler and keeps each token's
 * runnable so the timeout can be cancelled. The map is guarded by a lock, while scheduling and
 * cancelling happen outside it.
 */
package timer

import androidx.media3.effect.u0_2
import app.scheduling.TimeoutListener
import app.scheduling.TimeoutToken
import runner.RunnableScheduler
import java.util.concurrent.TimeUnit

internal class TimeoutScheduler(
    private val runnableScheduler: RunnableScheduler,
    private val listener: TimeoutListener,
) {

    private val lock = Any()
    private val timeouts = LinkedHashMap<TimeoutToken, Runnable>()
    private val timeoutMillis = TimeUnit.MINUTES.toMillis(90)

    fun startTimeout(token: TimeoutToken) {
        // Runs when the timeout for the token expires
        val runnable = u0_2(4, this, token)
        synchronized(lock) {
            // Putting a token again replaces the stored runnable.
            timeouts.put(token, runnable)
        }
        runnableScheduler.scheduleWithDelay(runnable, timeoutMillis)
    }

    /**
     * Removes the entry under the lock, and cancels with the scheduler only if a runnable was
     * stored.
     */
    fun cancel(token: TimeoutToken) {
        synchronized(lock) {
            timeouts.remove(token)
        }?.let(runnableScheduler::cancel)
    }
}
