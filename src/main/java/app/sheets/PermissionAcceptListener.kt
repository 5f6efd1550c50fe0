package app.sheets

import android.view.View

/** Accept on the permission sheet: the sheet closes and its callback asks for the permission. */
class PermissionAcceptListener(private val sheet: PermissionSheet) : View.OnClickListener {
    override fun onClick(view: View) {
        sheet.dismiss()
        (sheet.callback as? Runnable)?.run()
    }
}
