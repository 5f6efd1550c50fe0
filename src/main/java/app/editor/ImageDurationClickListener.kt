/*
 * Opens the image duration option sheet from settings without any purchase check, preselecting the
 * stored "image_duration_config" value, or "5" when it is unset.
 */
package app.editor

import android.view.View
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.R
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.SettingsActivity
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.PrefHelper
import app.callbacks2.ImageDurationConfigListener
import app.sheets.SettingsOptionSheet

class ImageDurationClickListener(private val activity: SettingsActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val value = PrefHelper.getString(activity, "image_duration_config", "5")
        // ImageDurationConfigListener receives whatever value the user picks in the sheet.
        SettingsOptionSheet(activity, R.string.image_duration_text, R.array.image_duration_names, R.array.image_duration_values, value, ImageDurationConfigListener(activity), false).show()
    }
}
