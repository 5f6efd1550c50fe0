package app.sheets

import android.view.View

/** The exit sheet's cancel button: the sheet closes and the editor stays open. */
class CancelClickListener(private val dialog: ExitDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
