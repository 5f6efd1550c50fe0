/*
 * Counts the one-time offer down in one-second ticks, publishing HH:MM:SS text to the view model
 * and completing its screen flow with false at expiry.
 */
package app.premium.ui

import android.os.CountDownTimer
import java.util.Locale
import java.util.concurrent.TimeUnit

class OneTimeOfferTimer(
    millisInFuture: Long,
    val viewModel: OfferViewModel,
) : CountDownTimer(millisInFuture, 1000) {

    override fun onTick(millisUntilFinished: Long) {
        // Hours wrap at 24, so 90,061,000 ms (25 h 1 min 1 s) shows "01:01:01".
        viewModel.mutableState.value = String.format(
            Locale.getDefault(),
            "%02d:%02d:%02d",
            TimeUnit.MILLISECONDS.toHours(millisUntilFinished) % 24,
            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60,
            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60
        )
    }

    override fun onFinish() {
        viewModel.oneTimeTimer = null
        viewModel.screenManager.completeFlow(false)
    }
}
