/*
 * After a successful image load, posts ThumbnailRefreshTask onto the image view's queue and
 * returns false. A failed load does nothing.
 */
package app.editor

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.ExportActivity
import imageload.ImageLoadListener
import imagesource.ImageDataSource
import imagetarget.ImageTarget

class ThumbnailLoadListener(private val imageView: ImageView, private val activity: ExportActivity) : ImageLoadListener<Drawable> {
    override fun onImageReady(resource: Drawable?, model: Any, dataSource: ImageDataSource): Boolean {
        imageView.post(ThumbnailRefreshTask(imageView, activity))
        return false
    }
    override fun onImageFailed(target: ImageTarget) {
    }
}
