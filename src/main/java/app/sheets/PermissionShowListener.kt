package app.sheets

import android.content.DialogInterface
import android.view.ViewGroup

/** Once shown, the permission sheet spans the screen's width. */
class PermissionShowListener(private val sheet: PermissionSheet) : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface) {
        sheet.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
