/*
 * Lifecycle hook that waits for a ControlledActivity: it notifies that activity and unregisters,
 * while any other activity leaves it registered.
 */
package app.splash

import android.app.Activity
import android.app.Application

class UnregisterActivityCallback(
    owner: CallbackOwner,
    private val controller: SplashAdController,
    private val clearOnFinish: Boolean,
) : (Activity, Application.ActivityLifecycleCallbacks) -> Unit {
    override fun invoke(act: Activity, callbacks: Application.ActivityLifecycleCallbacks) {
        if (act is ControlledActivity) {
            act.onActivityControlled()
            controller.app.unregisterActivityLifecycleCallbacks(callbacks)
        }
        // Runs on every call, not only for ControlledActivity, and sets the shared skipNextSplash
        // flag.
        if (clearOnFinish) {
            SplashAdController.skipNextSplash = true
        }
    }
}
