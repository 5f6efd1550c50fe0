/*
 * Selects a filter preset in the editor when its option is tapped. Tapping the preset that is
 * already active does nothing.
 */
package app.editor;

import android.view.View;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity;

import video.export.FilterPreset;

public final class FilterOptionClickListener implements View.OnClickListener {
   public final EditorActivity activity;
   public final FilterPreset preset;

   public FilterOptionClickListener(EditorActivity activity, FilterPreset preset) {
      this.activity = activity;
      this.preset = preset;
   }

   public final void onClick(View view) {
      EditorActivity editor = this.activity;
      if (editor.filter != this.preset) {
         editor.filter = this.preset;
         // Choosing the none preset, or a real preset while intensity is 0 or below, resets
         // intensity to 100, so a newly chosen filter never starts at zero strength.
         if (this.preset.isNone()) {
            editor.filterIntensity = 100;
         } else if (editor.filterIntensity <= 0) {
            editor.filterIntensity = 100;
         }

         // Only after the preset and intensity are stored are the preview update scheduled, the
         // filter list redrawn and save visibility refreshed.
         editor.schedulePreviewUpdate();
         editor.updateFilterList();
         editor.updateSaveVisibility();
      }
   }
}
