/*
 * Shows a cancelable bottom sheet with a dimmed, transparent-backed window and a single OK button.
 * It takes no callback, so both its show listener and its OK listener are built only from this
 * sheet.
 */
package app.sheets

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.datepicker.r_2
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.R

class VideoQualitySheet(
    context: Context
) : BottomSheetDialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.bottom_sheet_video_quality)
        setCancelable(true)
        setCanceledOnTouchOutside(true)

        window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            val params = attributes
            params.dimAmount = 0.6f
            attributes = params
        }

        setOnShowListener(VideoQualityShowListener(this))

        // The OK listener is r_2, built with this sheet and 1. If the layout lacks the id, the
        // button stays unwired.
        findViewById<View>(R.id.btn_video_quality_ok)?.setOnClickListener(r_2(this, 1))
    }
}
