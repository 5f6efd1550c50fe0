/*
 * Two-role callback over one stored target. When the lazy component is ready, it registers the
 * target as a RolloutsHandler with the provided RolloutsRegistry; as mf1, it passes the target and
 * the argument to zn0.g.
 */
package app.callbacks;

import android.util.Log;

import inject.ComponentProvider;
import inject.LazyComponent;

import interop.RolloutsRegistry;

import rollouts.RolloutsHandler;

import yads.ce2;
import yads.me2;
import yads.mf1;
import yads.zn0;

public final class RolloutsSubscriber implements mf1, LazyComponent.ReadyHandler {
    public final Object target;

    public RolloutsSubscriber(Object target) {
        this.target = target;
    }

    @Override
    public void onRolloutsReady(ComponentProvider provider) {
        RolloutsHandler handler = (RolloutsHandler) this.target;
        ((RolloutsRegistry) provider.get()).register(handler);
        // The debug message is written only when the tag is loggable at level 3, which is
        // Log.DEBUG.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Registering RemoteConfig Rollouts subscriber", (Throwable) null);
        }
    }

    @Override
    public void invoke(Object obj) {
        zn0.g((ce2) this.target, (me2) obj);
    }
}
