/*
 * Drags the editor's active overlay. DOWN records the overlay's starting offset, bounds and touch
 * point on the activity. MOVE repositions the overlay through dragOverlayTo. UP or CANCEL applies
 * the final point, refreshes the overlay and commits the edit. All drag state lives on
 * EditorActivity, so MOVE and UP rely on a DOWN having set isDraggingOverlay first.
 */
package app.callbacks2

import android.view.MotionEvent
import android.view.View
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity

class EditorTouchListener2(val editor: EditorActivity) : View.OnTouchListener {
    override fun onTouch(view: View?, event: MotionEvent): Boolean {
        val act = editor
        // With no active overlay the touch is not consumed, so other handlers can receive it.
        val item = act.activeOverlay() ?: return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Parent views are kept from intercepting the gesture for the rest of the drag.
                // This is released again on UP or CANCEL.
                act.overlayView?.parent?.requestDisallowInterceptTouchEvent(true)
                act.overlayMoved = false
                act.isDraggingOverlay = true
                act.dragStartOffset.set(item.offset)
                act.dragStartBounds.set(item.bounds)
                val (startX, startY) = act.toOverlayPoint(event.rawX, event.rawY)
                act.dragStartX = startX
                act.dragStartY = startY
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                // A MOVE with no drag started by a DOWN is left unconsumed.
                if (!act.isDraggingOverlay) return false
                act.dragOverlayTo(act.toOverlayPoint(event.rawX, event.rawY))
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                act.overlayView?.parent?.requestDisallowInterceptTouchEvent(false)
                if (act.isDraggingOverlay) {
                    act.isDraggingOverlay = false
                    act.dragOverlayTo(act.toOverlayPoint(event.rawX, event.rawY))
                    act.refreshOverlay(false)
                    act.commitEdits()
                    return true
                }
            }
        }
        return false
    }
}
