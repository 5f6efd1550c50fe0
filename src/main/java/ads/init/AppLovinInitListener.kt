/*
 * Resumes a waiting coroutine once the AppLovin SDK reports that it is initialized, ignoring the
 * callback if the coroutine is no longer active.
 */
package ads.init

import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration

import kotlinx.coroutines.CancellableContinuation

class AppLovinInitListener(val continuation: CancellableContinuation<Unit>) : AppLovinSdk.SdkInitializationListener {
    override fun onSdkInitialized(config: AppLovinSdkConfiguration?) {
        val c = continuation
        if (c.isActive) {
            c.resumeWith(Result.success(Unit))
        }
    }
}
