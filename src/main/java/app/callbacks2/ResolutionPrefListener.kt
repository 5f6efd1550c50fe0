/*
 * Stores the chosen resolution under the resolution_config preference. It then refreshes the
 * settings summary from the resolution name and value arrays, passing "1550x720" as the default to
 * summaryFor.
 */
package app.callbacks2

import app.sheets.SettingsOptionSheet
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.R
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.SettingsActivity
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.PrefHelper

class ResolutionPrefListener(val activity: SettingsActivity) : SettingsOptionSheet.OnOptionSelectedListener {
    override fun onSelected(value: String) {
        PrefHelper.putString(activity, "resolution_config", value)
        activity.summaryResolution.text = activity.summaryFor(R.array.resolution_names, R.array.resolution_values, value, "1550x720")
    }
}
