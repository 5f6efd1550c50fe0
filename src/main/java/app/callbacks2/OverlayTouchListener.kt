/*
 * Drags the selected overlay. ACTION_DOWN records the start position and pointer offset, and
 * ACTION_MOVE repositions the overlay through moveOverlayTo. ACTION_UP or ACTION_CANCEL applies
 * one last move, ends the drag and refreshes the preview.
 */
package app.callbacks2

import android.view.MotionEvent
import android.view.View
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity

class OverlayTouchListener(@JvmField val activity: EditorActivity) : View.OnTouchListener {
    override fun onTouch(view: View?, event: MotionEvent): Boolean {
        val b = activity
        // With no selected overlay, no event is consumed.
        val o = b.selectedOverlay() ?: return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Stops ancestors from intercepting the gesture while dragging; this is released
                // again on up or cancel.
                b.overlayView?.parent?.requestDisallowInterceptTouchEvent(true)
                b.dragMoved = false
                b.isOverlayDragging = true
                b.dragStartLeft.set(o.left)
                b.dragStartTop.set(o.top)
                val off = b.pointerToOverlayOffset(event.rawX, event.rawY)
                b.touchOffsetX = off.first
                b.touchOffsetY = off.second
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                // A move that arrives without a preceding down on this listener is ignored.
                if (!b.isOverlayDragging) return false
                val off = b.pointerToOverlayOffset(event.rawX, event.rawY)
                b.moveOverlayTo(off)
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                b.overlayView?.parent?.requestDisallowInterceptTouchEvent(false)
                // Up or cancel is consumed only when a drag was in progress.
                if (b.isOverlayDragging) {
                    b.isOverlayDragging = false
                    val off = b.pointerToOverlayOffset(event.rawX, event.rawY)
                    b.moveOverlayTo(off)
                    b.setDragging(false)
                    b.refreshPreview()
                    return true
                }
                return false
            }
        }
        return false
    }
}
