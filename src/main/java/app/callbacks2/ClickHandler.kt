/*
 * One click listener serves two screens, picked by kind: 0 rotates the editor by 180, and any
 * other value handles the logs screen. The target must match its kind, or the cast throws on
 * click.
 */
package app.callbacks2

import android.view.View
import app.logs.LogsFragment
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity

class ClickHandler(
    val target: Any,
    val kind: Int
): View.OnClickListener {
    override fun onClick(v: View?) {
            when(kind){
                0-> {
                    EditorActivity.rotateBy(180, target as EditorActivity)
                }
                else-> {
                    val fragment =target as LogsFragment
                    // An open log view is closed and its web view blanked. Otherwise the back
                    // dispatcher is called, which is skipped if the fragment has no activity.
                    if (fragment.binding.logsOpenLayout.visibility == View.VISIBLE) {
                        fragment.binding.logsOpenLayout.visibility = View.GONE
                        fragment.binding.ivShareLog.visibility = View.GONE
                        fragment.binding.webView.clearHistory()
                        fragment.binding.webView.loadUrl("about:blank")
                    } else {
                        fragment.activity?.onBackPressedDispatcher?.d()
                    }
                }
            }
    }
}
