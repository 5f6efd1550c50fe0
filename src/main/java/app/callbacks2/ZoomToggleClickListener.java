/*
 * Toggles zoom focus on a touch target. Tapping the point that is already focused turns focus off.
 * Tapping any other point, or tapping while focus is off, focuses that point and re-centres the
 * crop pan. Both branches end with the same four refresh calls.
 */
package app.callbacks2;

import android.view.View;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity;

public final class ZoomToggleClickListener implements View.OnClickListener {
    public final EditorActivity editor;
    public final EditorActivity.TouchPoint touchTarget;

    public ZoomToggleClickListener(EditorActivity editor, EditorActivity.TouchPoint touchTarget) {
        this.editor = editor;
        this.touchTarget = touchTarget;
    }

    @Override
    public final void onClick(View v) {
        // A target counts as current only while focus is on and both coordinates are within 0.01
        // of the stored focus.
        boolean isCurrentTarget = editor.zoomFocusEnabled && Math.abs(editor.zoomFocusX - touchTarget.getX()) < 0.01f && Math.abs(editor.zoomFocusY - touchTarget.getY()) < 0.01f;

        if (isCurrentTarget) {
            if (!editor.zoomFocusEnabled) return;
            editor.zoomFocusEnabled = false;
            editor.updateCropFrame();
            editor.invalidateOverlay();
            editor.updatePanControls();
            editor.refreshControls();
        } else {
            editor.zoomFocusEnabled = true;
            editor.zoomFocusX = touchTarget.getX();
            editor.zoomFocusY = touchTarget.getY();
            // Crop pan is reset to the centre, 0.5 on each axis, so the new focus starts centred.
            editor.cropPanX = 0.5f;
            editor.cropPanY = 0.5f;
            editor.updateCropFrame();
            editor.invalidateOverlay();
            editor.updatePanControls();
            editor.refreshControls();
        }
    }
}
