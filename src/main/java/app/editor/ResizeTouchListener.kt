/*
 * Pans the crop inside the frame while the editor is in RESIZE mode with a crop override. DOWN
 * stores the touch point and the current offsets. MOVE turns the drag distance into offsets
 * clamped to 0..1 and lays out the preview again. UP or CANCEL ends the drag and refreshes save
 * visibility.
 */
package app.editor

import android.view.MotionEvent
import android.view.View
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity

class ResizeTouchListener(private val activity: EditorActivity) : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        if (activity.activeTool != EditorActivity.EditMode.RESIZE || !activity.hasCropOverride) return false
        // Pan ranges are never negative, so a crop larger than the frame on an axis gives 0 there.
        val maxPanX = (activity.frameCount - activity.cropWidth).coerceAtLeast(0)
        val maxPanY = (activity.frameIndex - activity.cropHeight).coerceAtLeast(0)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                activity.animateChanges = true
                activity.cropScaleY = event.rawX
                activity.cropOffsetX = event.rawY
                activity.cropScaleSaved = activity.cropOffsetX2
                activity.cropOffsetYSaved = activity.cropOffsetY2
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                if (!activity.animateChanges) return false
                if (maxPanX == 0 && maxPanY == 0) return true
                val moveX = event.rawX - activity.cropScaleY
                val moveY = event.rawY - activity.cropOffsetX
                // For example, with maxPanX 200 and a saved offset of 0.5, a 50 px move gives 0.5
                // + 0.25 = 0.75. An axis with no room is pinned to 0.5.
                activity.cropOffsetX2 = if (maxPanX == 0) 0.5f else (activity.cropScaleSaved + moveX / maxPanX).coerceIn(0.0f, 1.0f)
                activity.cropOffsetY2 = if (maxPanY == 0) 0.5f else (activity.cropOffsetYSaved + moveY / maxPanY).coerceIn(0.0f, 1.0f)
                activity.layoutResizePreview()
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                activity.animateChanges = false
                activity.updateSaveVisibility()
                return true
            }
            else -> return false
        }
    }
}
