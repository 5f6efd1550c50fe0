/*
 * Saves the bitrate option picked in the settings sheet under "bitrate_config" and rewrites the
 * bitrate summary text on the settings screen.
 */
package app.callbacks2

import app.sheets.SettingsOptionSheet
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.R
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.SettingsActivity
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.PrefHelper

class BitrateConfigListener(@JvmField val activity: SettingsActivity) : SettingsOptionSheet.OnOptionSelectedListener {
    override fun onSelected(value: String) {
        // The value string itself is what gets stored, and the summary is built from that same
        // value.
        PrefHelper.putString(activity, "bitrate_config", value)
        // Updates the summary at once. "2000" is passed as the default for summaryFor.
        activity.summaryBitrate.text = activity.summaryFor(R.array.bitrate_names, R.array.bitrate_values, value, "2000")
    }
}
