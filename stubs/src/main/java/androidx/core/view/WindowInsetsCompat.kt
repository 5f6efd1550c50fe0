/* Stand-in for androidx core's WindowInsetsCompat: a view of the platform WindowInsets. */
package androidx.core.view

import android.view.WindowInsets
import androidx.core.graphics.Insets

class WindowInsetsCompat private constructor(private val platform: WindowInsets?) {
    /** The insets of the given WindowInsets.Type mask. */
    fun getInsets(typeMask: Int): Insets {
        val insets = platform?.getInsets(typeMask) ?: return Insets.of(0, 0, 0, 0)
        return Insets.of(insets.left, insets.top, insets.right, insets.bottom)
    }

    fun toWindowInsets(): WindowInsets? = platform

    @Suppress("DEPRECATION")
    val systemWindowInsetLeft: Int get() = platform?.systemWindowInsetLeft ?: 0

    @Suppress("DEPRECATION")
    val systemWindowInsetTop: Int get() = platform?.systemWindowInsetTop ?: 0

    @Suppress("DEPRECATION")
    val systemWindowInsetRight: Int get() = platform?.systemWindowInsetRight ?: 0

    @Suppress("DEPRECATION")
    val systemWindowInsetBottom: Int get() = platform?.systemWindowInsetBottom ?: 0

    companion object {
        @JvmField
        val CONSUMED = WindowInsetsCompat(WindowInsets.CONSUMED)

        @JvmStatic
        fun toWindowInsetsCompat(insets: WindowInsets) = WindowInsetsCompat(insets)
    }
}
