/*
 * Shows a bottom sheet of four project actions: edit, share, save and delete. After the layout is
 * set and the window is dimmed and made transparent, each action view gets its own listener built
 * around this sheet. Only a show listener is registered at the dialog level, with no cancel
 * listener.
 */
package app.sheets

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import app.callbacks2.ExportPermissionClickListener
import app.callbacks2.MultiActionClickListener
import app.projects.RecentProjectCallback
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.R

class RecentProjectSheet(
    context: Context,
    val callback: RecentProjectCallback,
) :
    BottomSheetDialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.bottom_sheet_recent_project)
        setCancelable(true)
        setCanceledOnTouchOutside(true)

        window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            val params = attributes
            params.dimAmount = 0.6f
            attributes = params
        }

        setOnShowListener(RecentProjectShowListener(this))

        findViewById<View>(R.id.action_edit)?.setOnClickListener(EditClickListener(this))

        // Share and save reuse MultiActionClickListener and ExportPermissionClickListener with the
        // integer arguments 2 and 1. Edit and delete get listeners of their own.
        findViewById<View>(R.id.action_share)?.setOnClickListener(MultiActionClickListener(this, 2))

        findViewById<View>(R.id.action_save)?.setOnClickListener(ExportPermissionClickListener(this, 1))

        findViewById<View>(R.id.action_delete)?.setOnClickListener(DeleteClickListener(this))
    }
}
