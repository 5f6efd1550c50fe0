/*
 * Back presses step back in the delete-account WebView. At its first page the handler disables
 * itself and hands the press to the dispatcher.
 */
package app.ui

import c.f0_2
import com.zipoapps.teldeza.ui.settings.delete_account.PhDeleteAccountActivity

public class DeleteAccountBackCallback(val activity: PhDeleteAccountActivity) : f0_2(true) {
    override fun handleOnBackPressed() {
        val activity = this.activity
        if (activity.webView.canGoBack()) {
            activity.webView.goBack()
            return
        }
        this.isEnabled = false
        activity.onBackPressedDispatcher.d()
    }
}
