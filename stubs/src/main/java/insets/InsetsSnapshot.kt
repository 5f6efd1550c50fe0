/* Stand-in for androidx core's WindowInsetsCompat, under the name the app's code uses: a view of the platform WindowInsets. */
package insets

import android.view.WindowInsets
import androidx.core.graphics.Insets

class InsetsSnapshot(val platform: WindowInsets?) {
    inner class Impl {
        /** The insets of the given WindowInsets.Type mask. */
        fun getInsets(typeMask: Int): Insets? {
            val insets = platform?.getInsets(typeMask) ?: return Insets.of(0, 0, 0, 0)
            return Insets.of(insets.left, insets.top, insets.right, insets.bottom)
        }
    }

    val impl = Impl()

    @Suppress("DEPRECATION")
    fun insetLeft(): Int = platform?.systemWindowInsetLeft ?: 0

    @Suppress("DEPRECATION")
    fun insetTop(): Int = platform?.systemWindowInsetTop ?: 0

    @Suppress("DEPRECATION")
    fun insetRight(): Int = platform?.systemWindowInsetRight ?: 0

    @Suppress("DEPRECATION")
    fun insetBottom(): Int = platform?.systemWindowInsetBottom ?: 0

    companion object {
        @JvmField
        val consumed = InsetsSnapshot(WindowInsets.CONSUMED)
    }
}
