/*
 * Handles one of two click actions chosen by an integer code. Code 0 toggles the inverted mask
 * effect on the editor's selected region. Any other code calls
 * PhUtils.skipNextActivityInterstitial and then closes the fullscreen viewer. The host is held as
 * a plain AppCompatActivity and cast in each branch, so the action code must match the host's real
 * type or the cast throws ClassCastException.
 */
package app.editor;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.R;
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity;
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.FullscreenVideoActivity;
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.PhUtils;

import java.util.Iterator;

public final class ActionClickListener implements View.OnClickListener {

    /**
     * Action 0 needs an EditorActivity host; every other value needs a FullscreenVideoActivity
     * host.
     */
    public final int action;
    public final AppCompatActivity host;

    public ActionClickListener(AppCompatActivity host, int action) {
        this.action = action;
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0 -> {
                EditorActivity activity = (EditorActivity) host;
                // With no selected region the click does nothing.
                EditorActivity.MaskRegion selected = activity.findSelectedLayer();
                if (selected != null) {
                    // Only one region can carry the inverted effect at a time
                    if (!selected.inverted) {
                        Iterator<EditorActivity.MaskRegion> it = activity.maskRegions.iterator();
                        while (it.hasNext()) {
                            EditorActivity.MaskRegion next = it.next();
                            // Each region's flag is set to whether its id equals the selected id,
                            // which turns inversion on for the selected region and off for all
                            // others in one pass; regions 1, 2, 3 with 2 selected end as false,
                            // true, false.
                            next.inverted = next.maskId == selected.maskId;
                        }
                    } else {
                        // An already inverted selection is just switched off, leaving no region
                        // inverted.
                        selected.inverted = false;
                    }
                    activity.showHint(R.string.mask_effect_flipped, R.drawable.ic_mask_effect_flipped, R.color.primary, true);
                    // The preview is re-rendered after the flags change so it shows the new
                    // inversion, and save visibility is refreshed because the edit state changed.
                    activity.renderMaskPreview(false);
                    activity.updateSaveVisibility();
                    return;
                }
                return;
            }
            default -> {
                FullscreenVideoActivity activity = (FullscreenVideoActivity) host;
                PhUtils.skipNextActivityInterstitial();
                activity.finish();
            }
        }
    }
}
