/* Stand-in for the monetisation SDK's dialog button, under its shrunk name: closes the dialog. */
package ik

import android.content.DialogInterface

class f_2 : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) = dialog.dismiss()
}
