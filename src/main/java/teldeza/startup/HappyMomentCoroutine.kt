/*
 * Waits out the cold-start delay, asks the helper to show the rate dialog, then pauses one more
 * second before clearing the guard flag.
 */
package teldeza.startup

import androidx.appcompat.app.AppCompatActivity
import com.zipoapps.teldeza.TeldeZa
import kotlinx.coroutines.delay

internal suspend fun HappyMomentCoroutine(
    coldStartCapability: Int,
    ph: TeldeZa,
    activity: AppCompatActivity,
    rateDialogDelayMillis: Int
) {
    val atomicFlag = ph.happyMomentGuard.flag
    try {
        delay(coldStartCapability.toLong())
        ph.happyMomentHelper.showRateDialog(activity, rateDialogDelayMillis)
        delay(1000L)
    } finally {
        // Runs on normal exit, exception or cancellation, so the flag is always reset.
        atomicFlag.set(false)
    }
}
