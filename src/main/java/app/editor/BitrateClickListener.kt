/*
 * Opens the bitrate option sheet from settings for users with an active purchase. All other users
 * are shown the premium offering instead.
 */
package app.editor

import android.view.View
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.R
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.SettingsActivity
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.PhUtils
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.PrefHelper
import app.callbacks2.BitrateConfigListener
import app.sheets.SettingsOptionSheet

class BitrateClickListener(private val activity: SettingsActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (PhUtils.hasActivePurchase()) {
            // The sheet is preselected with the stored "bitrate_config" value, or "2000" when none
            // has been saved; BitrateConfigListener receives the choice.
            val bitrateValue = PrefHelper.getString(activity, "bitrate_config", "2000")
            SettingsOptionSheet(activity, R.string.bitrate_text, R.array.bitrate_names, R.array.bitrate_values, bitrateValue, BitrateConfigListener(activity), true).show()
        } else {
            // The offering is tagged with "settings_upgrade" as its source.
            PhUtils.showPremiumOffering(activity, "settings_upgrade")
        }
    }
}
