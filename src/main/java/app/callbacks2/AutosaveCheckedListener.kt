/*
 * Writes the switch's checked state to the "autosave_config" boolean preference on every change,
 * so the stored value follows the last toggle, including toggles made from code.
 */
package app.callbacks2

import android.widget.CompoundButton
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.SettingsActivity
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.PrefHelper

class AutosaveCheckedListener(
    val activity: SettingsActivity
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        PrefHelper.putBoolean(activity, "autosave_config", isChecked)
    }
}
