/*
 * Opens the resolution option sheet from settings for users with an active purchase, and shows the
 * premium offering to everyone else.
 */
package app.editor

import android.view.View
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.R
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.SettingsActivity
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.PhUtils
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.PrefHelper
import app.callbacks2.ResolutionPrefListener
import app.sheets.ResolutionOptionSheet

class ResolutionClickListener(private val activity: SettingsActivity) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        if (PhUtils.hasActivePurchase()) {
            // The sheet starts at the stored "resolution_config" value, or "1550x720" if none is
            // set; ResolutionPrefListener receives the new choice.
            val value = PrefHelper.getString(activity, "resolution_config", "1550x720")
            ResolutionOptionSheet(activity, R.string.resolution_text, R.array.resolution_names, R.array.resolution_values, value, ResolutionPrefListener(activity), false).show()
        } else {
            // Uses the same "settings_upgrade" source tag as the bitrate setting.
            PhUtils.showPremiumOffering(activity, "settings_upgrade")
        }
    }
}
