/*
 * Steps back through the web view's history on each back press; with no history left, it disables
 * itself first, so re-dispatching reaches the activity's default back handling instead of looping
 * back here.
 */
package premium.deleteaccount

import androidx.activity.OnBackPressedCallback
import com.zipoapps.teldeza.ui.settings.delete_account.PhDeleteAccountActivity

class DeleteAccountBackPressCallback(private val activity: PhDeleteAccountActivity) :
    OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        if (activity.webView.canGoBack()) {
            activity.webView.goBack()
        } else {
            isEnabled = false
            activity.onBackPressedDispatcher.onBackPressed()
        }
    }
}
