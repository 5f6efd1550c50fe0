/*
 * Rotates the exported image view around its centre to the export screen's rotation. It then
 * scales the view by a cover factor computed from that rotation and the container's size.
 */
package app.editor;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.ExportActivity;
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.FrameGeometry;

import io.Action;
import core.UnitValue;

import java.util.concurrent.ExecutorService;

public final class ExportRotationAction implements Action {
    public final ImageView imageView;
    public final ExportActivity activity;
    public final ViewGroup container;

    public ExportRotationAction(ImageView imageView, ExportActivity activity, ViewGroup container) {
        this.imageView = imageView;
        this.activity = activity;
        this.container = container;
    }

    @Override
    public final Object invoke() {
        ExecutorService executorService = ExportActivity.executor;
        ImageView imageView = this.imageView;
        int width = imageView.getWidth();
        int height = imageView.getHeight();
        // A view that is not laid out yet reports a size of 0; the existing pivot is then kept.
        if (width > 0 && height > 0) {
            imageView.setPivotX(width / 2.0f);
            imageView.setPivotY(height / 2.0f);
        }
        ExportActivity exportActivity = this.activity;
        imageView.setRotation(exportActivity.rotation);
        int i2 = exportActivity.rotation;
        ViewGroup viewGroup = this.container;
        int width2 = viewGroup.getWidth();
        int height2 = viewGroup.getHeight();
        // Scale up so the rotated image still covers the container.
        float rotationCoverScale = FrameGeometry.INSTANCE.rotationCoverScale(i2, width2, height2);
        // The same factor goes on both axes, so the image keeps its aspect ratio.
        imageView.setScaleX(rotationCoverScale);
        imageView.setScaleY(rotationCoverScale);
        return UnitValue.INSTANCE;
    }
}
