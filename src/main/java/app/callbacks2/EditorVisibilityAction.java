/*
 * Sets the editor's preview views to visibilities chosen at construction.
 * PixelCopyFinishedListener invokes it once a copy finishes, to restore them. The image and
 * overlay switch between visible and gone, while the placeholder can only be made visible here.
 */
package app.callbacks2;

import android.view.View;
import android.widget.ImageView;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity;
import io.NoArgFunction;
import runtime.UnitValue;

/** Sets the visibility of the editor's preview views. */
public final class EditorVisibilityAction implements NoArgFunction {
    public final EditorActivity activity;
    public final boolean imageVisible;
    public final boolean overlayVisible;
    public final boolean placeholderVisible;

    public EditorVisibilityAction(
            EditorActivity activity,
            boolean imageVisible,
            boolean overlayVisible,
            boolean placeholderVisible) {
        this.activity = activity;
        this.imageVisible = imageVisible;
        this.overlayVisible = overlayVisible;
        this.placeholderVisible = placeholderVisible;
    }

    @Override
    public Object invoke() {
        EditorActivity activity = this.activity;
        ImageView image = activity.getPreviewImage();
        // 0 and 8 are View.VISIBLE and View.GONE, so a hidden view takes no layout space.
        int imageVisibility = imageVisible ? 0 : 8;
        image.setVisibility(imageVisibility);
        View view = activity.overlayView;
        // overlayView may be null, in which case only the image and placeholder are touched.
        if (view != null) {
            int overlayVisibility = overlayVisible ? 0 : 8;
            view.setVisibility(overlayVisibility);
        }
        // A false flag leaves the placeholder's visibility as it was rather than hiding it.
        if (placeholderVisible) {
            activity.getPlaceholderView().setVisibility(0);
        }
        return UnitValue.INSTANCE;
    }
}
