/*
 * Drags the selected mask layer's crop. DOWN snapshots the layer's bounds, its path and the start
 * point. MOVE and UP translate the crop to the current point, and UP also refreshes the mask
 * preview and the save button. With no selected layer it does nothing and returns false.
 */
package app.editor

import android.view.MotionEvent
import android.view.View
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity

class EditorTouchListener(private val activity: EditorActivity) : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        val selectedLayer = activity.findSelectedLayer() ?: return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Stops the parent from intercepting the gesture during the drag; UP and CANCEL
                // release it again.
                activity.cropOverlayRow?.parent?.requestDisallowInterceptTouchEvent(true)
                activity.autoFitEnabled = false
                activity.maskDragging = true
                // Keeps the layer's bounds and path as they were at DOWN, set before any MOVE is
                // handled.
                activity.cropBoundsBase.set(selectedLayer.bounds)
                activity.cropPathBase.set(selectedLayer.path)
                val localStart = activity.toLocalPoint(event.rawX, event.rawY)
                activity.dragStartX = localStart.first.toFloat()
                activity.dragStartY = localStart.second.toFloat()
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                // maskDragging is set only by this listener's DOWN, so a move with no matching DOWN
                // is ignored.
                if (!activity.maskDragging) return false
                val localMove = activity.toLocalPoint(event.rawX, event.rawY)
                activity.translateCrop(localMove)
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                activity.cropOverlayRow?.parent?.requestDisallowInterceptTouchEvent(false)
                if (activity.maskDragging) {
                    activity.maskDragging = false
                    val localEnd = activity.toLocalPoint(event.rawX, event.rawY)
                    activity.translateCrop(localEnd)
                    // The preview is rendered only once, at the end of the drag, with the argument
                    // false.
                    activity.renderMaskPreview(false)
                    activity.updateSaveVisibility()
                    return true
                }
                return false
            }
            else -> return false
        }
    }
}
