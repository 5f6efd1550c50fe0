/*
 * Stores the rotate switch state: each check change writes the new value directly to the
 * "rotate_config" boolean preference.
 */
package app.editor

import android.widget.CompoundButton
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.SettingsActivity
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.PrefHelper

class RotateCheckListener(private val activity: SettingsActivity) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        PrefHelper.putBoolean(activity, "rotate_config", isChecked)
    }
}
