/*
 * Resets the video preview's transform to the identity matrix whenever the view's width or height
 * changes. A layout pass that only moves the view leaves the transform untouched.
 */
package app.callbacks2

import android.graphics.Matrix
import android.view.View
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.FullscreenVideoActivity

class VideoLayoutChangeListener(val videoActivity: FullscreenVideoActivity) : View.OnLayoutChangeListener {
    override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            videoActivity.videoPreview.setTransform(Matrix())
        }
    }
}
