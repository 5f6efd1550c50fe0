package app.sheets

import android.view.View

/** Accept on a settings option sheet: the ticked value goes to the sheet's listener and the sheet closes. */
class AcceptClickListener(private val sheet: SettingsOptionSheet) : View.OnClickListener {
    override fun onClick(view: View) {
        sheet.listener.onSelected(sheet.selectedValue)
        sheet.dismiss()
    }
}
