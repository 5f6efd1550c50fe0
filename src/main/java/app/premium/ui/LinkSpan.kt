/*
 * A clickable text span that runs the terms or privacy action when its URL matches exactly; any
 * other URL does nothing.
 */
package app.premium.ui

import android.text.style.ClickableSpan
import android.view.View

class LinkSpan(private val url: String, private val onTermsClick: TermsClickAction, private val onPrivacyClick : DeferredViewAction): ClickableSpan() {
    override fun onClick(widget: View) {
        if(url == "ph://terms")
            onTermsClick.invoke()
        else if(url =="ph://privacy")
            onPrivacyClick.invoke()
    }
}
