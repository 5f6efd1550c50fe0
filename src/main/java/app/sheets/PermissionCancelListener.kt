package app.sheets

import android.content.DialogInterface

/** A cancelled permission sheet is closed without asking for the permission. */
class PermissionCancelListener(private val sheet: PermissionSheet) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface) {
        sheet.dismiss()
    }
}
