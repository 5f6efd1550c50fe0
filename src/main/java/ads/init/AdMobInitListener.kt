/*
 * Bridges the AdMob initialization callback to a waiting coroutine by resuming the continuation it
 * was given.
 */
package ads.init

import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

import kotlinx.coroutines.CancellableContinuation

class AdMobInitListener(val continuation: CancellableContinuation<Unit>) : OnInitializationCompleteListener {
    override fun onInitializationComplete(status: InitializationStatus) {
        val c = continuation
        // The check drops a callback that arrives after the waiting coroutine was cancelled or
        // already resumed, so the continuation is never resumed twice.
        if (c.isActive) {
            c.resumeWith(Result.success(Unit))
        }
    }
}
