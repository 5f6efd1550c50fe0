/*
 * Listener for an image load into the export screen's view. A call to a posts TaskRunnable with
 * kind 0 onto that view's queue and returns false; b does nothing.
 */
package app.callbacks2

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.ExportActivity
import ob.f_2
import pb.i_2
import wa.a_2

class ThumbnailLoadListener(
    val imageView: ImageView,
    val activity: ExportActivity
) : f_2<Drawable> {
    override fun a(
        resource: Drawable?,
        model: Any,
        dataSource: a_2
    ): Boolean {
        imageView.post(TaskRunnable(0, activity, imageView))
        return false
    }

    override fun b(target: i_2<Drawable?>) {
    }
}
