package app.callbacks2

import android.widget.CompoundButton
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.SettingsActivity
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.PhUtils
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.PrefHelper

// Changing the watermark config requires an active purchase. Without one, snap
// the switch back and open the premium offering.
class WatermarkConfigListener(@JvmField val activity: SettingsActivity) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (!PhUtils.hasActivePurchase()) {
            // Setting the opposite value fires this listener again; without a purchase that call
            // flips the switch back to where it was and asks for the offering a second time.
            buttonView.isChecked = !isChecked
            PhUtils.showPremiumOffering(activity, "settings_upgrade")
            return
        }
        // Reached only with an active purchase.
        PrefHelper.putBoolean(activity, "watermark_config", isChecked)
    }
}
