/*
 * Operations the debug overlay calls on the log store: listeners, screen name, debug switch,
 * export and clearing.
 */
package debugmode

import android.content.Context

internal interface DebugLogManager {
    fun removeListener(listener: DebugModeDialog)
    fun setScreenName(screenName: String)
    fun exportLogs(context: Context)
    fun addListener(listener: DebugModeDialog)
    fun setDebugMode(debugMode: Boolean)
    fun clearLogs()
}
