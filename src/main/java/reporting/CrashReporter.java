/*
 * One shared instance passes each throwable it gets to Firebase Crashlytics as a non-fatal report.
 */
package reporting;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/** Sends non-fatal exceptions to the crash reporting service. */
public final class CrashReporter {
    private static final CrashReporter instance = new CrashReporter();

    public static CrashReporter getInstance() {
        return instance;
    }

    public void logException(Throwable throwable) {
        FirebaseCrashlytics.getInstance().recordException(throwable);
    }
}
