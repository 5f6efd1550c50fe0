/*
 * Applies rotation, zoom and pan to the editor's content view, then returns UnitValue. Crop mode
 * uses cropZoomPercent, cropPanX and cropPanY; every other mode uses zoomPercent, panX and panY.
 * When the view has no size yet, it posts a DeferredViewTransformRunnable and returns without
 * changing anything.
 */
package app.callbacks2;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity;
import common.UnitValue;
import util.IntClamp;

public final class ViewTransformAction implements io.NoArgFunction {
    public final EditorActivity editor;
    public final int rotation;
    public final boolean fitContent;

    public ViewTransformAction(EditorActivity editor, int rotation, boolean fitContent) {
        this.editor = editor;
        this.rotation = rotation;
        this.fitContent = fitContent;
    }

    @Override
    public final Object invoke() {
        int[] iArr = EditorActivity.VALUE_TABLE;
        EditorActivity editor = this.editor;
        float width = editor.contentView().getWidth();
        float height = editor.contentView().getHeight();
        int rotation = this.rotation;
        boolean fitContent = this.fitContent;
        if (width <= 0.0f || height <= 0.0f) {
            // Not laid out yet: retry once the view has a size.
            editor.contentView().post(new DeferredViewTransformRunnable(editor, rotation, fitContent));
            return UnitValue.INSTANCE;
        }
        editor.contentView().setPivotX(width / 2.0f);
        editor.contentView().setPivotY(height / 2.0f);
        editor.contentView().setRotation(rotation);
        float scale = editor.rotationScale(rotation);
        // zoom is percent / 100 × rotationScale. For example, 150% with scale 1.0 gives 1.5.
        float zoom = (editor.activeMode == EditorActivity.EditorMode.CROP ? editor.cropZoomPercent : editor.zoomPercent) / 100.0f * scale;
        editor.contentView().setScaleX(zoom);
        editor.contentView().setScaleY(zoom);
        // Near 1× there is no spare room to pan, and 1.001 allows for float error. With
        // fitContent, the view is always centred.
        if (zoom <= 1.001f || fitContent) {
            editor.contentView().setTranslationX(0.0f);
            editor.contentView().setTranslationY(0.0f);
        } else {
            float extra = zoom - 1.0f;
            // Half of the size the zoom adds on each axis. For example, width 1000 at zoom 1.5
            // gives 1000 × 0.5 / 2 = 250.
            float maxOffsetX = width * extra / 2.0f;
            float maxOffsetY = height * extra / 2.0f;
            // The pan fraction is passed through IntClamp.clamp with bounds 0 and 1.
            float transformX = IntClamp.clamp(editor.activeMode == EditorActivity.EditorMode.CROP ? editor.cropPanX : editor.panX, 0.0f, 1.0f);
            float transformY = IntClamp.clamp(editor.activeMode == EditorActivity.EditorMode.CROP ? editor.cropPanY : editor.panY, 0.0f, 1.0f);
            // Pan 0 maps to +maxOffset, 0.5 to 0 and 1 to −maxOffset. For example, pan 0.25 with
            // maxOffset 250 gives 0.25 × 2 × 250 = 125.
            editor.contentView().setTranslationX((0.5f - transformX) * 2.0f * maxOffsetX);
            editor.contentView().setTranslationY((0.5f - transformY) * 2.0f * maxOffsetY);
        }
        // onTransformApplied is called only when fitContent is true.
        if (fitContent) {
            editor.onTransformApplied();
        }
        return UnitValue.INSTANCE;
    }
}
