/* Stand-in for the monetisation SDK's dialog button, under its shrunk name: opens the app's settings page. */
package ik

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings

class e_2(private val context: Context) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        context.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null)),
        )
        dialog.dismiss()
    }
}
