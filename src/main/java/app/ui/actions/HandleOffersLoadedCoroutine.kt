/*
 * Starts one countdown per view model for the one-time offer, saving the current time as the offer
 * start when none is stored yet.
 */
package app.ui.actions

import com.zipoapps.teldeza.b_2

class HandleOffersLoadedCoroutine(private val viewModel: PremiumViewModel) : () -> Unit {

    override fun invoke() {
        // A timer already on the view model means a countdown is running, so nothing more is
        // started.
        if (viewModel.timer == null) {
            val sharedPreferences = b_2.a_2.a().K.b
            if (sharedPreferences.a.getLong("one_time_offer_start_time", 0L) == 0L) {
                val editor = sharedPreferences.a.edit()
                editor.putLong("one_time_offer_start_time", System.currentTimeMillis())
                editor.apply()
            }
            val endTime =
                b_2.a_2.a().e.a.getLong("one_time_offer_start_time", 0L) + 60 * 60 * 24 * 1000
            OneTimeOfferTimer(endTime - System.currentTimeMillis(), viewModel)
                .also { viewModel.timer = it }
                .start()
        }
    }
}
