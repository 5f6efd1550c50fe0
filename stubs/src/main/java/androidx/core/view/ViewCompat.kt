/* Stand-in for androidx core's ViewCompat insets listener. */
package androidx.core.view

import android.view.View

object ViewCompat {
    @JvmStatic
    fun setOnApplyWindowInsetsListener(view: View, listener: OnApplyWindowInsetsListener) {
        view.setOnApplyWindowInsetsListener { v, insets ->
            listener.onApplyWindowInsets(v, WindowInsetsCompat.toWindowInsetsCompat(insets)).toWindowInsets() ?: insets
        }
        // Unlike androidx, which only sets the listener, this also requests a new insets pass.
        view.requestApplyInsets()
    }
}
