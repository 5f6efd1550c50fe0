/*
 * Counts down the one-time offer in one-second ticks, publishing HH:MM:SS text to the view model
 * and finishing onboarding at zero.
 */
package app.ui.actions

import android.os.CountDownTimer
import delegate.PremiumDelegate
import java.util.Locale
import java.util.concurrent.TimeUnit

class OneTimeOfferTimer(
    milliseconds: Long,
    private val viewModel: PremiumViewModel
) : CountDownTimer(milliseconds, 1000) {
    override fun onTick(millisUntilFinished: Long) {
        // The % 24 drops whole days, so 90,061,000 ms shows as 01:01:01.
        val hours = TimeUnit.MILLISECONDS.toHours(millisUntilFinished) % 24
        val minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60
        val seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60
        viewModel.timerText.value = String.format(
            Locale.getDefault(),
            "%02d:%02d:%02d", hours, minutes, seconds
        )
    }

    override fun onFinish() {
        // Clearing the timer lets a later offer load start a fresh countdown.
        viewModel.timer = null
        PremiumDelegate.finishOnboarding(viewModel.controller)
    }
}
