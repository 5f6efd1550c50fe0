/* Stand-in for androidx core's OnApplyWindowInsetsListener: what ViewCompat.setOnApplyWindowInsetsListener calls with a view's insets. */
package androidx.core.view

import android.view.View

fun interface OnApplyWindowInsetsListener {
    fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat
}
