/*
 * Saves the image duration option picked in the settings sheet under "image_duration_config" and
 * refreshes the matching summary text.
 */
package app.callbacks2

import app.sheets.SettingsOptionSheet
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.R
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.SettingsActivity
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.PrefHelper

class ImageDurationConfigListener(@JvmField val activity: SettingsActivity) : SettingsOptionSheet.OnOptionSelectedListener {
    override fun onSelected(value: String) {
        PrefHelper.putString(activity, "image_duration_config", value)
        // "5" is handed to summaryFor as the fallback value, as "2000" is for bitrate.
        activity.summaryImageDuration.text = activity.summaryFor(R.array.image_duration_names, R.array.image_duration_values, value, "5")
    }
}
