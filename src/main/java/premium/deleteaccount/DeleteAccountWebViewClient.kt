/*
 * When a finished page's URL contains the form-submission host, sets a fixed activity result code
 * and finishes the activity 800 ms later through its handler.
 */
package premium.deleteaccount

import android.webkit.WebView
import android.webkit.WebViewClient
import com.zipoapps.teldeza.ui.settings.delete_account.PhDeleteAccountActivity

class DeleteAccountWebViewClient(private val activity: PhDeleteAccountActivity) : WebViewClient() {

    override fun onPageFinished(view: WebView, url: String?) {
        if (url.toString().contains("submitted.formspark.io")) {
            activity.setResult(1347566)
            activity.handler.postDelayed({ activity.finish() }, 800)
        }
    }
}
