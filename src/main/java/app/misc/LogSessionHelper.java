/*
 * Reads the LogSessionId.LOG_SESSION_ID_NONE constant into a local variable and returns nothing.
 */
package app.misc;

import android.media.metrics.LogSessionId;

public final class LogSessionHelper {
    public static void createNoneSession() {
        LogSessionId logSessionId = LogSessionId.LOG_SESSION_ID_NONE;
    }
}
