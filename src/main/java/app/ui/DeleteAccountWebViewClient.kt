/*
 * Once a page finishes loading and w_2.H accepts its URL against the submission host, the
 * activity's result becomes 1347566 and DeleteAccountRunnable is posted on e 800 ms later.
 */
package app.ui

import android.webkit.WebView
import android.webkit.WebViewClient
import ar.w_2
import com.zipoapps.teldeza.ui.settings.delete_account.PhDeleteAccountActivity

public class DeleteAccountWebViewClient(val activity: PhDeleteAccountActivity) : WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
        if (w_2.H(url.toString(), "submitted.formspark.io", false)) {
            val phDeleteAccountActivity = this.activity
            phDeleteAccountActivity.setResult(1347566)
            phDeleteAccountActivity.e.postDelayed(DeleteAccountRunnable(phDeleteAccountActivity), 800L)
        }
    }
}
