package format

import java.util.Locale

/** Time labels of the player: minutes and seconds. */
object TimeFormatter {
    /** mm:ss, e.g. 65000 gives "01:05"; negative values count as 0. */
    @JvmStatic
    fun formatMs(ms: Int): String {
        val totalSeconds = ms.coerceAtLeast(0) / 1000
        return String.format(Locale.US, "%02d:%02d", totalSeconds / 60, totalSeconds % 60)
    }
}
