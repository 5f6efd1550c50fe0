/*
 * Collects the view model's timer flow into the premium text, but only while the activity is at
 * least started.
 */
package app.premium.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

suspend fun observeTimer(activity: PremiumActivity) {
    activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
        activity.offersViewModel.flowTimer.collect(TimerTextCollector(activity))
    }
}
