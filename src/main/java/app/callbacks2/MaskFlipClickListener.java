/*
 * Toggles whether the selected mask is inverted, then shows a status message, re-renders the masks
 * and refreshes the controls. Turning inversion on clears it from every other mask, so afterwards
 * the selected mask is the only inverted one. Turning it off changes only the selected mask.
 */
package app.callbacks2;

import android.view.View;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.R;
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity;

public final class MaskFlipClickListener implements View.OnClickListener {
    public final EditorActivity editor;

    public MaskFlipClickListener(EditorActivity editor) {
        this.editor = editor;
    }

    @Override
    public final void onClick(View view) {
        int[] iArr = EditorActivity.VALUE_TABLE;
        EditorActivity.EditorItem item = editor.selectedMask();
        // With no selected mask, the tap does nothing.
        if (item == null) return;
        if (!item.inverted) {
            // Only the selected mask stays inverted.
            for (EditorActivity.EditorItem maskItem : editor.masks) {
                // Masks are matched by id, not by object identity.
                maskItem.inverted = maskItem.id == item.id;
            }
        } else {
            // Turning inversion off leaves the other masks as they are.
            item.inverted = false;
        }
        editor.showStatusMessage(R.string.mask_effect_flipped, R.drawable.ic_mask_effect_flipped, R.color.primary, true);
        editor.renderMasks(false);
        editor.refreshControls();
    }
}
