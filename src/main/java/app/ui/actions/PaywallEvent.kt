/*
 * Paywall navigation events: close the screen, or open a given activity.
 */
package app.ui.actions

import android.app.Activity

sealed interface PaywallEvent {
    data object CloseScreen : PaywallEvent
    data class OpenNewScreen(
        val activityClass: Class<out Activity>
    ) : PaywallEvent
}
