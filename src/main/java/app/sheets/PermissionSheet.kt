/*
 * Shows a cancelable bottom sheet over MainActivity with a dimmed, transparent-backed window. It
 * then wires a show listener, the two buttons and a cancel listener, each built around this sheet.
 * callback is a public val for code that holds the sheet.
 */
package app.sheets

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import app.callbacks2.ContextHolder
import com.applovin.impl.SheetCancelClickListener
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.R
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.MainActivity

class PermissionSheet(context: MainActivity, val callback: ContextHolder) :
    BottomSheetDialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.bottom_sheet_gallery_permission)
        setCancelable(true)
        setCanceledOnTouchOutside(true)

        // Clearing the background lets the layout draw its own background. Assigning attributes
        // back is what applies the 0.6 dim.
        window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            val params = attributes
            params.dimAmount = 0.6f
            attributes = params
        }

        setOnShowListener(PermissionShowListener(this))

        // Cancel is handled by SheetCancelClickListener with the argument 2, and accept by
        // PermissionAcceptListener. These lookups run after setContentView, so both ids can
        // resolve.
        findViewById<View>(R.id.btn_permission_cancel)?.setOnClickListener(SheetCancelClickListener(this, 2))
        findViewById<View>(R.id.btn_permission_accept)?.setOnClickListener(PermissionAcceptListener(this))
        setOnCancelListener(PermissionCancelListener(this))
    }
}
