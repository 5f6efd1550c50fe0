/*
 * Places the overlay at its stored fractional offsets inside the preview area, expressed as
 * margins in the overlay container. It then syncs the selection frame to the same box and shows
 * both. The parent and overlay sizes come from the constructor, not from measuring the views here.
 */
package app.callbacks2

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity.EditMode
import kotlin.math.roundToInt

class OverlayLayoutRunnable(
    @JvmField val activity: EditorActivity,
    @JvmField val parentW: Int,
    @JvmField val ow: Int,
    @JvmField val parentH: Int,
    @JvmField val oh: Int
) : Runnable {
    override fun run() {
        val b = activity
        // Does nothing unless the editor is in resize mode with the overlay enabled.
        if (b.editMode != EditMode.RESIZE || !b.overlayEnabled) return
        // Origin of the preview area relative to the overlay container.
        val previewLoc = IntArray(2)
        val containerLoc = IntArray(2)
        b.previewArea().getLocationOnScreen(previewLoc)
        b.overlayContainer().getLocationOnScreen(containerLoc)
        val originX = (previewLoc[0] - containerLoc[0]).toFloat()
        val originY = (previewLoc[1] - containerLoc[1]).toFloat()
        // The stored offsets place the overlay within the free space.
        val availX = if (parentW - ow < 0) 0 else parentW - ow
        val availY = if (parentH - oh < 0) 0 else parentH - oh
        val left = b.offsetX.coerceIn(0f, 1f) * availX + originX
        val top = b.offsetY.coerceIn(0f, 1f) * availY + originY
        val content = b.overlayContent()
        val lp = content.layoutParams as FrameLayout.LayoutParams
        lp.width = ow
        lp.height = oh
        lp.gravity = Gravity.TOP or Gravity.START
        lp.leftMargin = left.roundToInt()
        lp.topMargin = top.roundToInt()
        lp.rightMargin = 0
        lp.bottomMargin = 0
        content.layoutParams = lp
        // The frame gets the unrounded bounds, while the margins above are rounded.
        b.overlayFrame().update(left, top, left + ow, top + oh, true)
        b.overlayFrame().bringToFront()
        b.overlayContent().visibility = View.VISIBLE
        b.overlayFrame().visibility = View.VISIBLE
        b.updateOverlayUi()
    }
}
