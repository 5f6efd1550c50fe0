/*
 * Shows a cancelable bottom sheet over EditorActivity with a dimmed backdrop. onCreate first sets
 * the layout, then styles the window, then hands this dialog to a show listener, one listener per
 * button and a cancel listener. callback is a public @JvmField field, so code holding the dialog
 * reads it directly.
 */
package app.sheets

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import app.callbacks2.ClickDispatcher
import app.callbacks2.EditorRef
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.R
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity

class ExitDialog(context: EditorActivity, @JvmField val callback: EditorRef) :
    BottomSheetDialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.bottom_sheet_exit_dialog)
        setCancelable(true)
        setCanceledOnTouchOutside(true)

        // The transparent drawable leaves only the layout's own background visible. The attributes
        // copy must be assigned back for the 0.6 dim to take effect.
        window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            val params = attributes
            params.dimAmount = 0.6f
            attributes = params
        }

        setOnShowListener(ExitDialogShowListener(this))

        findViewById<View>(R.id.btn_exit_cancel)?.setOnClickListener(CancelClickListener(this))

        // Accept uses ClickDispatcher with the argument 1. The safe calls leave a button unwired
        // if the layout lacks its id.
        findViewById<View>(R.id.btn_exit_accept)?.setOnClickListener(ClickDispatcher(this, 1))

        setOnCancelListener(ExitDialogCancelListener(this))
    }
}
