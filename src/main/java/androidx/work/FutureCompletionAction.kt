/*
 * Acts as a one-argument callback whose behaviour depends on kind: 0 settles a DeferredFuture from
 * a Job's completion cause, and any other value sets a label on a semantics receiver.
 */
package androidx.work

import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Lambda
import lists.Lists
import semantics.SemanticsKeys
import semantics.SemanticsReceiver

class FutureCompletionAction(
    val target: Any,
    val kind: Int
) : Lambda<Unit>(1), (Any?) -> Unit {
    override fun invoke(obj: Any?): Unit = when (kind) {
        0 -> {
            val th = obj as Throwable?
            val future = target as DeferredFuture<*>
            if (th == null) {
                require(future.future.isDone())
            } else {
                // Cancellation cancels the future with interruption; any other failure is stored,
                // unwrapped to its cause when one exists.
                when (th) {
                    is CancellationException -> future.future.cancel(true)
                    else -> future.future.setException(th.cause ?: th)
                }
            }
            Unit
        }
        else -> {
            val configure = obj as SemanticsReceiver
            configure.set(SemanticsKeys.LABEL, Lists.of(target as String))
            Unit
        }
    }

}
