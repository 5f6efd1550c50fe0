/*
 * Reports whether a log session id equals the platform's LOG_SESSION_ID_NONE value; a null
 * argument throws NullPointerException.
 */
package app.playback.metrics;

import android.media.metrics.LogSessionId;

public final class LogSessionIdNoneCheck {
    public static boolean isNone(LogSessionId logSessionId) {
        return logSessionId.equals(LogSessionId.LOG_SESSION_ID_NONE);
    }
}
