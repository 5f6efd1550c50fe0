/*
 * Static helper that calls getReason on an ApplicationExitInfo and does not keep the returned
 * code.
 */
package app.callbacks;

import android.app.ApplicationExitInfo;

public final class ExitReasonLogger {
    public static void readReason(ApplicationExitInfo info) {
        info.getReason();
    }
}
