/*
 * Shows the export result in an image view. A rendered bitmap is drawn directly, with its
 * transforms reset. Without a bitmap, the exported uri is loaded through Glide with a matrix scale
 * type, and the image is handed to showImage. Both paths then signal a happy moment to the helper.
 */
package app.editor;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.ExportActivity;
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.PhUtils;

import java.util.concurrent.ExecutorService;

public final class ExportImageLoadRunnable implements Runnable {
    public final ExportActivity activity;
    public final Bitmap bitmap;
    public final ImageView imageView;
    public final Uri uri;

    public ExportImageLoadRunnable(ExportActivity exportActivity, Bitmap bitmap, ImageView imageView, Uri uri) {
        this.activity = exportActivity;
        this.bitmap = bitmap;
        this.imageView = imageView;
        this.uri = uri;
    }

    @Override
    public final void run() {
        ExecutorService executorService = ExportActivity.executor;
        ExportActivity exportActivity = this.activity;
        // If the screen is going away, the bitmap is recycled and nothing is shown, including the
        // happy moment.
        if (exportActivity.isFinishing() || exportActivity.isDestroyed()) {
            Bitmap bitmap = this.bitmap;
            if (bitmap != null) {
                bitmap.recycle();
                return;
            }
            return;
        }
        Bitmap bitmap2 = this.bitmap;
        ImageView imageView = this.imageView;
        if (bitmap2 == null) {
            // No rendered frame: load the exported file instead.
            imageView.setScaleType(ImageView.ScaleType.MATRIX);
            Uri uri = this.uri;
            com.bumptech.glide.c_2.b(exportActivity).d(exportActivity).n(uri).P(imageView);
            // showImage is called only on the uri path.
            exportActivity.showImage(imageView);
            PhUtils.onHappyMoment(exportActivity, 0);
            return;
        }
        // Rotation and scales are reset to identity, and the bitmap is stretched to fill the view.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setRotation(0.0f);
        imageView.setScaleX(1.0f);
        imageView.setScaleY(1.0f);
        imageView.setImageDrawable(new BitmapDrawable(exportActivity.getResources(), this.bitmap));
        PhUtils.onHappyMoment(exportActivity, 0);
    }
}
