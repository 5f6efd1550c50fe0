/*
 * Callable that returns the result of zzG() on the analytics object's field a, so the call can be
 * submitted to an executor.
 */
package app.concurrent;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.concurrent.Callable;

public final class AppInstanceIdTask implements Callable {
    public final FirebaseAnalytics analytics;

    public AppInstanceIdTask(FirebaseAnalytics analytics) {
        this.analytics = analytics;
    }

    @Override
    public final Object call() throws Exception {
        return analytics.a.zzG();
    }
}
