/*
 * Resumes a coroutine with a future's outcome: its value on success, cancellation when the future
 * throws CancellationException, and failure with the underlying cause otherwise.
 */
package androidx.work

import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.CancellableContinuation
import java.util.concurrent.CancellationException

class ContinuationRunnable(
    val continuation: CancellableContinuation<Any?>,
    val deferred: ListenableFuture<Any?>
) : Runnable {

    override fun run() {
        try {
            // get() blocks if the future has not finished.
            continuation.resumeWith(Result.success(deferred.get()))
        } catch (possibleCancellation: Throwable) {
            // Failures wrapped by the future, such as an ExecutionException, are unwrapped to
            // their cause.
            val exception = when (possibleCancellation.cause) {
                null -> possibleCancellation
                else -> possibleCancellation.cause!!
            }
            if (possibleCancellation is CancellationException)
                continuation.cancel(exception)
            else
                continuation.resumeWith(Result.failure(exception))
        }
    }

}
