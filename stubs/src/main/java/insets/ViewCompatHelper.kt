/* Stand-in for androidx core's ViewCompat insets listener, under the name the app's code uses. */
package insets

import android.view.View

object ViewCompatHelper {
    fun interface InsetsListener {
        fun onApplyInsets(view: View, insets: InsetsSnapshot): InsetsSnapshot
    }

    object Listeners {
        @JvmStatic
        fun setInsetsListener(view: View, listener: InsetsListener) {
            view.setOnApplyWindowInsetsListener { v, insets ->
                listener.onApplyInsets(v, InsetsSnapshot(insets)).platform ?: insets
            }
            view.requestApplyInsets()
        }
    }
}
