package teldeza.startup

import android.content.Context
import com.zipoapps.teldeza.TeldeZa
import testy.TestyDetector

/**
 * Returns `true` only when neither the stored preference flag nor the Testy check for
 * [context] is set; the Testy check is skipped when the preference flag is already set.
 */
internal suspend fun TeldeZa.mideNexCheck(context: Context): Boolean {
    // The preference check comes first, so the Testy detector runs only when that flag is unset.
    if (preferences.isEnabled()) return false
    return !TestyDetector.check(context)
}
