/*
 * Runs one of two deferred actions picked by an integer code, and casts the untyped context to the
 * type that code expects, so a mismatched pair throws ClassCastException.
 */
package app.premium.ui

import android.view.View
import android.view.ViewGroup
import app.premium.splash.SplashViewProvider
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.R
import com.zipoapps.teldeza.TeldeZa
import io.NoArgFunction

class DeferredViewAction(private val context: Any, private val action: Int): NoArgFunction {
    override fun invoke(): Any {
        when(action) {
            // Code 0 shows the restore dialog on the premium activity, then falls through and
            // returns Unit.
            0 -> {
                (context as PremiumActivity).run {
                    TeldeZa.getInstance().showRestoreDialog(this)
                }
            }
            else -> return View.inflate((context as SplashViewProvider.ViewHolder).context,
                R.layout.splash_screen_view, null) as ViewGroup
        }
        return Unit
    }
}
