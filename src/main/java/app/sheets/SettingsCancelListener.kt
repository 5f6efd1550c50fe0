package app.sheets

import android.content.DialogInterface

/** A cancelled settings option sheet closes without reporting a value. */
class SettingsCancelListener(private val sheet: SettingsOptionSheet) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface) {
        sheet.dismiss()
    }
}
