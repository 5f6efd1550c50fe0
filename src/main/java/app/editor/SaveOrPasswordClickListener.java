/*
 * Click listener with two uses picked by kind. Kind 0 is the editor's save button. With media
 * loaded, it logs an event, pauses video playback, commits an open tool and reads the current
 * mask, rotation, crop, zoom and filter values. It then either starts the export directly or
 * disables the save button and bakes the masks on a background executor. Any other kind toggles a
 * password field between masked and plain text, keeping the cursor position.
 */
package app.editor;

import android.net.Uri;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.TextView;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity;
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.PhUtils;

import app.callbacks2.PhotoBakeTask;
import video.export.FilterPreset;
import video.export.MaskRegion;
import textinput.PasswordToggleHost;

import java.util.ArrayList;

public final class SaveOrPasswordClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public SaveOrPasswordClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        boolean masked = false;
        switch (this.kind) {
            case 0:
                EditorActivity editorActivity = (EditorActivity) this.target;
                // Without a media uri the click does nothing, not even the analytics event.
                if (editorActivity.mediaUri != null) {
                    PhUtils.sendAnalyticsEvent("save_button");
                    // Playback is paused first when the preview texture exists and
                    // the media is a video.
                    if (editorActivity.isVideo && editorActivity.previewTexture != null) {
                        editorActivity.pausePlayback(true);
                    }
                    if (editorActivity.activeTool != null) {
                        // Committing before the values are read means the export sees the tool's
                        // pending edit.
                        editorActivity.commitEdit();
                    }
                    // mediaUri is read again after the commit, and the export runs only if it is
                    // still non-null.
                    Uri uri = editorActivity.mediaUri;
                    if (uri != null) {
                        ArrayList<MaskRegion> masks = editorActivity.collectMaskRegions();
                        int rotation = editorActivity.rotationSteps;
                        boolean crop = editorActivity.shouldCrop;
                        float offsetX = editorActivity.cropCenterX;
                        float offsetY = editorActivity.cropCenterY;
                        int zoom = editorActivity.zoomPercent;
                        FilterPreset preset = editorActivity.filter;
                        int intensity = editorActivity.filterIntensity;
                        // For a video, or with no masks, the export starts at once
                        // on this thread.
                        if (editorActivity.isVideo || masks.isEmpty()) {
                            editorActivity.startExport(uri, masks, rotation, crop, offsetX, offsetY, zoom, preset, intensity);
                        } else {
                            // Masks on a still image are baked in the background first.
                            TextView textView = editorActivity.saveButton;
                            // The save button must be bound by this point; otherwise an
                            // IllegalStateException is thrown before any background work is
                            // queued.
                            if (textView == null) {
                                throw new IllegalStateException("btnSave not bound");
                            }
                            // While the button is disabled, further clicks cannot queue a second
                            // bake.
                            textView.setEnabled(false);
                            editorActivity.backgroundExecutor.execute(new PhotoBakeTask(editorActivity, uri, masks, rotation, crop, offsetX, offsetY, zoom, preset, intensity));
                        }
                    }
                }
                return;
            default:
                PasswordToggleHost toggleHost = (PasswordToggleHost) this.target;
                TextView editText = toggleHost.passwordField;
                if (editText != null) {
                    // The selection end is captured before the toggle and restored after it. A
                    // negative value means no selection and is not restored.
                    int selectionEnd = editText.getSelectionEnd();
                    TextView editText2 = toggleHost.passwordField;
                    if (editText2 != null && (editText2.getTransformationMethod() instanceof PasswordTransformationMethod)) {
                        masked = true;
                    }
                    // A masked field is switched to plain text; an unmasked field is masked again
                    // with the shared PasswordTransformationMethod instance.
                    if (masked) {
                        toggleHost.passwordField.setTransformationMethod(null);
                    } else {
                        toggleHost.passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    if (selectionEnd >= 0) {
                        toggleHost.passwordField.setSelection(selectionEnd);
                    }
                    // The host is refreshed after every toggle.
                    toggleHost.refresh();
                }
                return;
        }
    }
}
