/* Stand-in for the TeldeZa SDK's resource reader: integer and boolean resources as plain values. */
package resources

import android.content.Context

object ResourceConfig {
    @JvmStatic
    fun getInteger(context: Context, id: Int): Int = context.resources.getInteger(id)

    @JvmStatic
    fun getBoolean(context: Context, id: Int): Boolean = context.resources.getBoolean(id)
}
