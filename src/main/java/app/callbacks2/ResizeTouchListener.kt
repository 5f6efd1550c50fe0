/*
 * Pans the crop window while the resize tool is active. A drag moves cropCenterX and cropCenterY,
 * kept between 0 and 1, by the finger's travel divided by the spare room on each axis.
 * applyFrameTransform then redraws the frame, and releasing the finger commits the edit. Touches
 * are ignored until the resize layout is ready.
 */
package app.callbacks2

import android.view.MotionEvent
import android.view.View
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity

class ResizeTouchListener(val editor: EditorActivity) : View.OnTouchListener {
    override fun onTouch(view: View?, event: MotionEvent): Boolean {
        val act = editor
        if (act.activeTool != EditorActivity.EditMode.RESIZE || !act.isResizeLayoutReady) return false
        // free space on each axis; drag distances are normalised by it
        val maxX = if (act.containerWidth - act.contentWidth < 0) 0 else act.containerWidth - act.contentWidth
        val maxY = if (act.containerHeight - act.contentHeight < 0) 0 else act.containerHeight - act.contentHeight
        
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                act.isPanning = true
                act.panStartRawX = event.rawX
                act.panStartRawY = event.rawY
                act.panStartPivotX = act.cropCenterX
                act.panStartPivotY = act.cropCenterY
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                if (!act.isPanning) return false
                // With no spare room on either axis there is nothing to pan, but the gesture is
                // still consumed.
                if (maxX == 0 && maxY == 0) return true
                val dx = event.rawX - act.panStartRawX
                val dy = event.rawY - act.panStartRawY
                // For example, with 200 px of spare width, a pivot starting at 0.5 and a drag of
                // 50 px right gives 0.5 + 50/200 = 0.75. A drag of 150 px gives 1.25, which is
                // clamped to 1. An axis with no spare room snaps to the centre, 0.5.
                act.cropCenterX = if (maxX == 0) 0.5f else (act.panStartPivotX + (dx / maxX)).coerceIn(0f, 1f)
                act.cropCenterY = if (maxY == 0) 0.5f else (act.panStartPivotY + (dy / maxY)).coerceIn(0f, 1f)
                act.applyFrameTransform()
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                act.isPanning = false
                // UP or CANCEL always commits, even when no MOVE changed the pivot.
                act.commitEdits()
                return true
            }
            else -> return false
        }
    }
}
