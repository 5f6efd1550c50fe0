/*
 * Rotates the preview image by activity.rotation degrees about its center. It then scales the
 * image on both axes by FrameGeometry.rotationCoverScale, computed from that angle and the
 * container's size.
 */
package app.callbacks2;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.ExportActivity;
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.FrameGeometry;
import io.NoArgFunction;
import runtime.UnitValue;

/** Reapplies rotation and cover scale to the preview image around its center. */
public final class ExportRotationAction implements NoArgFunction {
    public final ViewGroup container;
    public final ExportActivity activity;
    public final ImageView view;

    public ExportRotationAction(
            ImageView view, ExportActivity activity, ViewGroup container) {
        this.view = view;
        this.activity = activity;
        this.container = container;
    }

    @Override
    public Object invoke() {
        ImageView fgView = view;
        int fgWidth = fgView.getWidth();
        int fgHeight = fgView.getHeight();
        // A view not yet measured has zero size, so its pivot is left unchanged, but rotation and
        // scale are still applied.
        if (fgWidth > 0 && fgHeight > 0) {
            fgView.setPivotX(((float) fgWidth / 2.0f));
            fgView.setPivotY(((float) fgHeight / 2.0f));
        }
        ExportActivity activity = this.activity;
        int rotation = activity.rotation;
        fgView.setRotation((float) rotation);
        int degrees = activity.rotation;
        int containerWidth = container.getWidth();
        int containerHeight = container.getHeight();
        FrameGeometry geometry = FrameGeometry.INSTANCE;
        // Width and height come from the container, not the image, so the scale depends only on
        // the rotation and the container's size.
        float scale = geometry.rotationCoverScale(degrees, containerWidth, containerHeight);
        fgView.setScaleX(scale);
        fgView.setScaleY(scale);
        return UnitValue.INSTANCE;
    }
}
