/*
 * Delivers a filtered preview bitmap to the editor on the UI thread, but only if it still matches
 * the current request and settings. It is shown when generation equals editor.pendingRotation, the
 * activity is not finishing, the preset equals the active filter mode, and the intensity equals
 * the current value. Otherwise it is discarded. Once shown, the bitmap belongs to the editor as
 * frameBitmap, and the previous frame is recycled.
 */
package app.editor;

import android.graphics.Bitmap;
import android.view.View;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity;

import video.export.FilterPreset;

public final class PreviewBitmapRunnable implements Runnable {
   public final int generation;

   public final EditorActivity activity;

   public final Bitmap filtered;

   public final Bitmap original;

   public final FilterPreset preset;

   public final int intensity;

   public PreviewBitmapRunnable(int generation, EditorActivity activity, Bitmap filtered, Bitmap original, FilterPreset preset, int intensity) {
      this.generation = generation;
      this.activity = activity;
      this.filtered = filtered;
      this.original = original;
      this.preset = preset;
      this.intensity = intensity;
   }

   public final void run() {
      EditorActivity editor = this.activity;
      Bitmap result = this.filtered;
      Bitmap source = this.original;
      if (this.generation == editor.pendingRotation && !editor.isFinishing()) {
         FilterPreset active = editor.getActiveFilterMode();
         // Only show the result if the filter settings are still the ones it was rendered with
         if (this.preset == active) {
            int current;
            // The value compared depends on the active tool: filterIntensity under FILTERS,
            // contrastPercent otherwise. A result rendered at 80 while filterIntensity is now 60
            // is discarded.
            if (editor.activeTool == EditorActivity.EditMode.FILTERS) {
               current = editor.filterIntensity;
            } else {
               current = editor.contrastPercent;
            }

            if (this.intensity == current) {
               Bitmap previous = editor.frameBitmap;
               editor.frameBitmap = result;
               editor.getImagePreview().setImageBitmap(result);
               editor.getImagePreview().setVisibility(View.VISIBLE);
               // The previous frame is recycled only when it is a different object, so delivering
               // the same bitmap again never recycles the one on screen.
               if (previous != null && previous != result && !previous.isRecycled()) {
                  previous.recycle();
               }

               // Refitting to the new bitmap's size and scheduling an overlay update keep the
               // preview and overlay aligned with the frame just shown.
               editor.fitPreviewToAspect(result.getWidth(), result.getHeight());
               editor.scheduleOverlayUpdate();
               return;
            }
         }

         // A rejected result is recycled unless it is the same object as original, so the source
         // bitmap is left intact when the filter returned its input unchanged.
         if (result != source && !result.isRecycled()) {
            result.recycle();
            return;
         }
      } else if (result != source && !result.isRecycled()) {
         result.recycle();
      }

   }
}
