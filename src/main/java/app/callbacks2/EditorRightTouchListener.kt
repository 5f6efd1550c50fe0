/*
 * Forwards each touch event to EditorActivity.onTrimHandleTouch with TrimHandle.RIGHT, and returns
 * whether the editor consumed it.
 */
package app.callbacks2

import android.view.MotionEvent
import android.view.View
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity

class EditorRightTouchListener(val editor: EditorActivity) : View.OnTouchListener {
    override fun onTouch(view: View?, event: MotionEvent): Boolean {
        return editor.onTrimHandleTouch(EditorActivity.TrimHandle.RIGHT, event)
    }
}
