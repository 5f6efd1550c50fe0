/*
 * Exposes a coroutine Job as a ListenableFuture: every future method delegates to a
 * SettableFuture, and the Job's completion handler settles it with the job's failure or
 * cancellation.
 */
package androidx.work

import androidx.work.impl.utils.futures.SettableFuture
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.Job
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

class DeferredFuture<R>(deferred: Job) : ListenableFuture<R> {
    val future: SettableFuture<R> = SettableFuture.create()

    /**
     * On normal completion the handler only requires that this future is already done, so its
     * value must be set before the Job finishes.
     */
    init { deferred.invokeOnCompletion(FutureCompletionAction(this, 0)) }

    override fun addListener(listener: Runnable, executor: Executor) {
        future.addListener(listener, executor)
    }

    override fun cancel(mayInterruptIfRunning: Boolean): Boolean =
        future.cancel(mayInterruptIfRunning)

    override fun get(): R = future.get()
    override fun get(timeout: Long, unit: TimeUnit): R = future.get(timeout, unit)
    override fun isCancelled(): Boolean = future.isCancelled
    override fun isDone(): Boolean = future.isDone
}
