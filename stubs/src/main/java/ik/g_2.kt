/* Stand-in for the monetisation SDK's rationale button, under its shrunk name: asks for the permissions. */
package ik

import android.content.DialogInterface

class g_2(private val request: d_2) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        request.request()
    }
}
