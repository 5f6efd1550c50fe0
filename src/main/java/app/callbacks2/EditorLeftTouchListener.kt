/*
 * Forwards each touch event to EditorActivity.onTrimHandleTouch with TrimHandle.LEFT, and returns
 * whether the editor consumed it.
 */
package app.callbacks2

import android.view.MotionEvent
import android.view.View
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity

class EditorLeftTouchListener(val editor: EditorActivity) : View.OnTouchListener {
    override fun onTouch(view: View?, event: MotionEvent): Boolean {
        return editor.onTrimHandleTouch(EditorActivity.TrimHandle.LEFT, event)
    }
}
