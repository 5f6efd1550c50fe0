package app.sheets

import android.content.DialogInterface
import android.view.ViewGroup

/** Once shown, the exit sheet spans the screen's width. */
class ExitDialogShowListener(private val dialog: ExitDialog) : DialogInterface.OnShowListener {
    override fun onShow(d: DialogInterface) {
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
