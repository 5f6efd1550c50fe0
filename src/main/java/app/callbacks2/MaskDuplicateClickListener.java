/*
 * Duplicates the selected mask, shifted by 28 dp, and makes the copy the selected mask. The shift
 * direction is chosen per axis so the copy stays on the mask canvas where possible. The copy is
 * then added, and the list, buttons, controls, focus and render are refreshed in turn, ending with
 * a status message.
 */
package app.callbacks2;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.R;
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity;

public final class MaskDuplicateClickListener implements View.OnClickListener {
    public final EditorActivity editor;

    public MaskDuplicateClickListener(EditorActivity editor) {
        this.editor = editor;
    }

    @Override
    public final void onClick(View view) {
        int[] iArr = EditorActivity.VALUE_TABLE;
        EditorActivity.EditorItem item = editor.selectedMask();
        // With no selected mask, the tap does nothing.
        if (item == null) return;
        RectF rect = item.bounds;
        // 28 dp converted to pixels. At density 2.0 it is 56 px.
        float dp = 28.0f * editor.getResources().getDisplayMetrics().density;
        float canvasWidth = editor.maskCanvas().getWidth();
        // Sizes are floored at 1, so an unmeasured canvas of size 0 still gives usable edge
        // comparisons.
        if (canvasWidth < 1) canvasWidth = 1;
        float canvasHeight = editor.maskCanvas().getHeight();
        if (canvasHeight < 1) canvasHeight = 1;
        // The copy moves right or down unless that would pass the canvas edge, and then left or
        // up. For example, with width 500, right 480 and a 56 px step, 536 > 500 gives dx = -56.
        float dx = rect.right + dp > canvasWidth ? -dp : dp;
        float dy = rect.bottom + dp > canvasHeight ? -dp : dp;
        // If moving back would push the copy past the left or top edge, the shift is clamped to
        // land exactly on 0. For example, left 30 with dx -56 becomes dx -30.
        if (rect.left + dx < 0) dx = -rect.left;
        if (rect.top + dy < 0) dy = -rect.top;
        Matrix matrix = new Matrix();
        matrix.setTranslate(dx, dy);
        // The path and bounds are copied, so the original mask is not moved.
        Path movedPath = new Path(item.path);
        movedPath.transform(matrix);
        RectF movedRect = new RectF(rect);
        movedRect.offset(dx, dy);
        int newId = editor.nextMaskId();
        // The copy keeps shape, feather, opacity and smoothing, but always starts not inverted.
        editor.masks.add(new EditorActivity.EditorItem(newId, movedPath, movedRect, item.shape, item.feather, item.opacity, item.smoothing, false));
        editor.selectedMaskId = newId;
        editor.updateMaskList();
        editor.updateMaskButtons();
        editor.updateMaskControls();
        editor.focusOnBounds(movedRect);
        editor.renderMasks(false);
        editor.refreshControls();
        editor.showStatusMessage(R.string.mask_duplicated, R.drawable.ic_mask_duplicated, R.color.primary, true);
    }
}
