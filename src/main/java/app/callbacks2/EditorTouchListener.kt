/*
 * Lets the user pan the crop by dragging on the preview while the crop tool is active. On each
 * event it works out how far the scaled media overflows the preview in each axis. It then maps
 * finger travel across that overflow onto a crop centre from 0 to 1, stored in the activity. A
 * drag must begin with ACTION_DOWN, which sets isDragging and records the start pointer and centre
 * that later moves are measured from.
 */
package app.callbacks2

import android.view.MotionEvent
import android.view.View
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity.EditMode
import kotlin.math.max
import kotlin.math.min

class EditorTouchListener(@JvmField val activity: EditorActivity) : View.OnTouchListener {
    override fun onTouch(view: View?, event: MotionEvent): Boolean {
        // Outside the crop tool the event is not consumed, so the view handles it as usual.
        if (activity.activeTool != EditMode.CROP) return false
        val preview = if (activity.isVideo) activity.videoPreview else activity.imagePreview
        val pw = preview.width.toFloat()
        val ph = preview.height.toFloat()
        if (pw <= 0f || ph <= 0f) return false
        val zoomPct = activity.zoomPercent.toFloat()
        val z = zoomPct / 100f
        val pair = if (activity.isVideo) {
            // The video is scaled inside the frame-sized texture like a photo in its view.
            val iw = activity.sourceWidth.toFloat()
            val ih = activity.sourceHeight.toFloat()
            if (iw <= 0f || ih <= 0f) {
                Pair(z, z)
            } else {
                // When cropping, base fills the preview (max); otherwise it fits inside it (min).
                // For a 1920x1080 video in a 1080x1920 preview with cropping at zoom 100, base is
                // about 1.78, which gives fractions of about 3.16 wide and 1.0 tall.
                val base = if (activity.shouldCrop) max(pw / iw, ph / ih) else min(pw / iw, ph / ih)
                Pair((iw * base * z) / pw, (ih * base * z) / ph)
            }
        } else {
            val d = activity.imagePreview.drawable
            if (d == null) {
                Pair(1f, 1f)
            } else {
                val iw = d.intrinsicWidth.toFloat()
                val ih = d.intrinsicHeight.toFloat()
                if (iw <= 0f || ih <= 0f) {
                    Pair(1f, 1f)
                } else {
                    val base = if (activity.shouldCrop) max(pw / iw, ph / ih) else min(pw / iw, ph / ih)
                    val total = base * z
                    Pair((iw * total) / pw, (ih * total) / ph)
                }
            }
        }
        val sx = pair.first
        val sy = pair.second
        // Overflow is in pixels and never negative. With the fractions above, the width overflow
        // is about 2333 and the height overflow is 0.
        var excessRight = pw * sx - pw
        if (excessRight < 0f) excessRight = 0f
        var excessBottom = ph * sy - ph
        if (excessBottom < 0f) excessBottom = 0f
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                activity.isDragging = true
                activity.dragStartX = event.rawX
                activity.dragStartY = event.rawY
                activity.startOffsetX = activity.cropCenterX
                activity.startOffsetY = activity.cropCenterY
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                if (!activity.isDragging) return false
                if (excessRight <= 0f && excessBottom <= 0f) return true
                val dx = event.rawX - activity.dragStartX
                val dy = event.rawY - activity.dragStartY
                // An axis with no overflow snaps to 0.5. Otherwise, dragging right by the whole
                // overflow lowers the centre by 1, so 233 px from 0.5 gives about 0.4.
                activity.cropCenterX = if (excessRight <= 0f) 0.5f else (activity.startOffsetX - dx / excessRight).coerceIn(0f, 1f)
                activity.cropCenterY = if (excessBottom <= 0f) 0.5f else (activity.startOffsetY - dy / excessBottom).coerceIn(0f, 1f)
                activity.applyFrameTransform()
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                activity.isDragging = false
                activity.refreshPreview()
                return true
            }
        }
        return false
    }
}
