/*
 * Actions a screen emits: open another Activity by class, or close.
 */
package app.premium.ui

import android.app.Activity

sealed interface ScreenAction {
    data class OpenNewScreen(val activityClass: Class<out Activity>): ScreenAction
    data object CloseScreen: ScreenAction
}
