/*
 * Builds the framed export bitmap with PhotoExporter.createFramedBitmap from the encode config and
 * items. It then posts an ExportPreviewRunnable to the activity's uiHandler, so the view work
 * happens on that handler's thread.
 */
package app.callbacks2;

import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.ExportActivity;
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.PhotoExporter;
import video.export.EncodeConfig;

import java.util.List;

/** Builds the framed bitmap and posts it to the preview runnable. */
public final class ExportFrameRunnable implements Runnable {
    public final ExportActivity activity;
    public final EncodeConfig frame;
    public final ImageView imageView;
    public final List items;
    public final Uri uri;

    public ExportFrameRunnable(
            ExportActivity activity, EncodeConfig frame, List items, ImageView imageView, Uri uri) {
        this.activity = activity;
        this.frame = frame;
        this.items = items;
        this.imageView = imageView;
        this.uri = uri;
    }

    @Override
    public void run() {
        ExportActivity exportActivity = activity;
        Bitmap bitmap = PhotoExporter.createFramedBitmap(exportActivity, frame, items);
        // The view and uri travel with the bitmap, so ExportPreviewRunnable can fall back to
        // loading the uri when the bitmap is null.
        exportActivity.uiHandler.post(
                new ExportPreviewRunnable(exportActivity, bitmap, imageView, uri));
    }
}
