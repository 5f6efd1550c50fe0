package app.sheets

import android.view.View

/** A tapped option row becomes the ticked value; nothing is reported until Accept. */
class OptionClickListener(private val sheet: SettingsOptionSheet, private val value: String) : View.OnClickListener {
    override fun onClick(view: View) {
        sheet.selectedValue = value
        sheet.updateTicks()
    }
}
