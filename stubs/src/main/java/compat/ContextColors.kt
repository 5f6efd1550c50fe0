/* Stand-in for androidx core's ContextCompat colour lookup, under the name the app's code uses. */
package compat

import android.content.Context

object ContextColors {
    @JvmStatic
    fun getColor(context: Context, id: Int): Int = context.getColor(id)
}
