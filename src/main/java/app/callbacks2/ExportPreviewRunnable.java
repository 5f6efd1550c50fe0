/*
 * Final UI step of the export preview, run with the bitmap built by ExportFrameRunnable. It first
 * checks that the activity is still alive. It then shows either that bitmap or, when it is null,
 * the uri loaded through Glide, and finally calls PhUtils.onHappyMoment.
 */
package app.callbacks2;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.ExportActivity;
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.PhUtils;

/**
 * Shows the framed bitmap or the Glide fallback in the preview view, and records a happy moment.
 */
public final class ExportPreviewRunnable implements Runnable {
    public final ExportActivity activity;
    public final Bitmap bitmap;
    public final ImageView imageView;
    public final Uri uri;

    public ExportPreviewRunnable(
            ExportActivity activity, Bitmap bitmap, ImageView imageView, Uri uri) {
        this.activity = activity;
        this.bitmap = bitmap;
        this.imageView = imageView;
        this.uri = uri;
    }

    @Override
    public void run() {
        ExportActivity exportActivity = activity;
        boolean ok = !exportActivity.isFinishing() && !exportActivity.isDestroyed();
        Bitmap bitmap = this.bitmap;
        // A finishing or destroyed activity gets no update, and the bitmap is recycled because no
        // view will hold it.
        if (!ok) {
            if (bitmap != null) {
                bitmap.recycle();
                return;
            }
            return;
        }
        ImageView imageView = this.imageView;
        if (bitmap == null) {
            // The fallback uses MATRIX scaling and leaves the rotation to applyImageRotation after
            // the Glide load is started.
            imageView.setScaleType(ImageView.ScaleType.MATRIX);
            com.bumptech.glide.c_2.b(exportActivity).d(exportActivity).n(uri).P(imageView);
            exportActivity.applyImageRotation(imageView);
        } else {
            // The framed bitmap is shown with zero rotation and unit scale, resetting any
            // transform the fallback path may have left on this view.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setRotation(0.0f);
            imageView.setScaleX(1.0f);
            imageView.setScaleY(1.0f);
            imageView.setImageDrawable(new BitmapDrawable(exportActivity.getResources(), bitmap));
        }
        PhUtils.onHappyMoment(exportActivity, 0);
    }
}
