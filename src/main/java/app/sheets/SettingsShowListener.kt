package app.sheets

import android.content.DialogInterface
import android.view.ViewGroup

/** Once shown, the settings option sheet spans the screen's width. */
class SettingsShowListener(private val sheet: SettingsOptionSheet) : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface) {
        sheet.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
