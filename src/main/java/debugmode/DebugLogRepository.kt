/*
 * Keeps an in-memory log of up to 1000 entries, records network events under the current screen
 * name, and shares the log as a CSV file. Entries enter through addEntry, which drops them while
 * debug mode is off, and each add or clear notifies a snapshot of the listeners. The entries and
 * listener lists are each guarded by locking on the list itself, so outside readers of entries
 * must lock it too.
 */
package debugmode

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedList
import java.util.Locale

internal class DebugLogRepository : DebugLogManager, EventLogger {

    private val listeners = ArrayList<DataChangeListener>()

    private var debugEnabled = false
    private var screenName = "Unknown"

    /**
     * Holds the oldest entry first. Readers elsewhere copy it while holding its own monitor, as
     * the methods here do.
     */
    val entries: LinkedList<LogEntry> = LinkedList()

    override fun removeListener(listener: DebugModeDialog) {
        synchronized(listeners) { listeners.remove(listener) }
    }

    override fun setScreenName(screenName: String) {
        this.screenName = screenName
    }

    override fun exportLogs(context: Context) {
        // The timestamped name puts each export in a new cache file instead of overwriting the
        // previous one.
        val file = File(context.cacheDir, "debug_mode_logs_${System.currentTimeMillis()}.csv")
        try {
            FileOutputStream(file).use { it.write(buildCsv().toByteArray()) }
            var fileUri: Uri? = null
            // If the provider covers no path holding this file, the error is shown and sharing is
            // skipped, but the written file remains.
            try {
                fileUri = FileProvider.getUriForFile(
                    context,
                    context.packageName + ".com.zipoapps.teldeza.share",
                    file
                )
            } catch (e: IllegalArgumentException) {
                Toast.makeText(context, "Error sharing file: ${e.message}", Toast.LENGTH_LONG)
                    .show()
            }
            if (fileUri != null) {
                val intent = Intent()
                intent.action = Intent.ACTION_SEND
                intent.putExtra(Intent.EXTRA_STREAM, fileUri)
                intent.type = "text/csv"
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                val chooser: Intent = Intent.createChooser(intent, "Share QA Logs")
                // This flag is needed because the context may not be an Activity, and starting an
                // activity from another kind of context requires a new task.
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(chooser)
            }
        } catch (e: IOException) {
            Toast.makeText(
                context,
                "Failed to export logs: ${e.message}",
                Toast.LENGTH_LONG
            ).show()
        }
    }

    override fun addListener(listener: DebugModeDialog) {
        synchronized(listeners) { listeners.add(listener) }
    }

    override fun logEvent(endpoint: String, details: String, isToBackend: Boolean) {
        // Non-backend events carry a fixed non-null value in the last field, while backend events
        // leave it null.
        addEntry(
            LogEntry(
                System.currentTimeMillis(),
                LogType.NETWORK, screenName, endpoint, details,
                if (isToBackend) null else -0x10000
            )
        )
    }

    override fun setDebugMode(debugMode: Boolean) {
        debugEnabled = debugMode
    }

    override fun clearLogs() {
        synchronized(entries) { entries.clear() }
        // Listeners are called on a copy taken outside the lock, so a listener that removes itself
        // during the callback does not break the loop. Clearing notifies even when debug mode is
        // off.
        for (listener in synchronized(listeners) { listeners.toList() }) {
            listener.onDataChanged()
        }
    }

    fun addEntry(entry: LogEntry) {
        if (!debugEnabled) return
        synchronized(entries) {
            // This keeps at most 1000 entries. With 1000 stored, the oldest is dropped before the
            // new one is added, which leaves 1000.
            if (entries.size >= 1000) {
                entries.poll()
            }
            entries.offer(entry)
        }
        for (listener in synchronized(listeners) { listeners.toList() }) {
            listener.onDataChanged()
        }
    }

    fun buildCsv(): String {
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault())
        val csv = StringBuilder("\"Date & time\",\"Type\",\"Screen Name\",\"Title\",\"Details\"\n")
        for (entry in synchronized(entries) { entries.toList() }) {
            val time: String = sdf.format(Date(entry.time))
            // CSV escaping doubles embedded quotes, so say "hi" becomes say ""hi"" inside its
            // quoted field.
            val details: String = entry.details.replace("\"", "\"\"")
            val title: String = entry.title.replace("\"", "\"\"")
            csv.append("\"$time\",")
            csv.append("\"${entry.type}\",")
            csv.append("\"${entry.screen}\",")
            csv.append("\"$title\",")
            csv.append("\"$details\"\n")
        }
        return csv.toString()
    }
}
