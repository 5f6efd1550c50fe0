/*
 * Calls getReason on the given ApplicationExitInfo and returns nothing to the caller.
 */
package app.misc;

import android.app.ApplicationExitInfo;

public final class ExitReasonReader {
    public static void readReason(ApplicationExitInfo applicationExitInfo) {
        applicationExitInfo.getReason();
    }
}
