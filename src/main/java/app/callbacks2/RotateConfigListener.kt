/*
 * Saves the switch state under "rotate_config" each time it changes; nothing else on the screen is
 * updated.
 */
package app.callbacks2

import android.widget.CompoundButton
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.SettingsActivity
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.PrefHelper

class RotateConfigListener(@JvmField val activity: SettingsActivity) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        PrefHelper.putBoolean(activity, "rotate_config", isChecked)
    }
}
