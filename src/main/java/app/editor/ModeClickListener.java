/*
 * Switches the editor's active mask effect when a mode tab is tapped. A real change saves the tool
 * state, refreshes the effect tabs, re-renders the preview only when regions exist, and updates
 * save visibility. COLOR differs from the other effects: its picker dialog opens on every tap,
 * even when COLOR is already active.
 */
package app.editor;

import android.view.View;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity;
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.ui.MaskColorPickerDialog;

import callbacks.MaskColorListener;

import java.util.ArrayList;

public final class ModeClickListener implements View.OnClickListener {
   public final EditorActivity activity;
   public final EditorActivity.MaskEffect effect;

   public ModeClickListener(EditorActivity activity, EditorActivity.MaskEffect effect) {
      this.activity = activity;
      this.effect = effect;
   }

   public final void onClick(View view) {
      EditorActivity editor = this.activity;
      ArrayList regions = editor.maskRegions;
      EditorActivity.MaskEffect colorEffect = EditorActivity.MaskEffect.COLOR;
      EditorActivity.MaskEffect selected = this.effect;
      if (selected == colorEffect) {
         if (editor.activeMaskEffect != colorEffect) {
            editor.activeMaskEffect = colorEffect;
            editor.saveToolState();
            editor.updateEffectTabs();
            if (!regions.isEmpty()) {
               editor.renderMaskPreview(false);
            }

            editor.updateSaveVisibility();
         }

         (new MaskColorPickerDialog(editor, editor.maskColor, new MaskColorListener(editor))).show();
      } else {
         EditorActivity.MaskEffect current = editor.activeMaskEffect;
         if (current == selected) {
            // For any other effect, tapping the active one returns without doing any work.
            return;
         }

         editor.activeMaskEffect = selected;
         editor.saveToolState();
         editor.updateEffectTabs();
         if (!regions.isEmpty()) {
            editor.renderMaskPreview(false);
         }

         editor.updateSaveVisibility();
      }

   }
}
