/*
 * Cancels the wrapped future without interrupting, whatever throwable or null it receives.
 */
package androidx.work

import com.google.common.util.concurrent.ListenableFuture
import kotlin.jvm.internal.Lambda

class CancelFutureAction(val future: ListenableFuture<Any?>) :
        Lambda<Unit>(1), (Throwable?) -> Unit {
    override fun invoke(th: Throwable?) {
        future.cancel(false)
    }
}
