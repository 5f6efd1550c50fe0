/*
 * Callback that unregisters the stored ActivityResumeCallback from the Application when invoked.
 * Its argument must be a Throwable or null, or the cast throws; the value itself is unused.
 */
package teldeza.startup;

import android.app.Application;

import io.ValueCallback;

import unit.UnitValue;

public final class ActivityCallbackRemover implements ValueCallback {

    public final Application application;
    public final ActivityResumeCallback callbacks;

    public ActivityCallbackRemover(Application application, ActivityResumeCallback activityResumeCallback) {
        this.application = application;
        this.callbacks = activityResumeCallback;
    }

    @Override // io.ValueCallback
    public Object invoke(Object obj) {
        Throwable e = (Throwable) obj;
        // Unregistering a callback that is not registered does nothing, so repeated calls are
        // harmless.
        this.application.unregisterActivityLifecycleCallbacks(this.callbacks);
        return UnitValue.INSTANCE;
    }
}
