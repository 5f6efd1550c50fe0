package app.sheets

import android.content.DialogInterface

/** Back or an outside tap closes the exit sheet like its cancel button: the editor stays open. */
class ExitDialogCancelListener(private val dialog: ExitDialog) : DialogInterface.OnCancelListener {
    override fun onCancel(d: DialogInterface) {
        dialog.dismiss()
    }
}
