/*
 * Serves two click roles chosen by kind. A nonzero kind passes the payload, as a Context, to a
 * ContextActionView's actionHandler. Kind 0 selects an editor mask region. Owner and payload are
 * untyped, so each kind must be built with matching types or the casts fail.
 */
package app.editor;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity;

import java.util.Iterator;

import widgets.ContextActionHandler;
import widgets.ContextActionView;

public final class MaskSelectClickListener implements View.OnClickListener {
   public final int kind;

   public final Object payload;

   public final KeyEvent.Callback owner;

   public MaskSelectClickListener(KeyEvent.Callback owner, Object payload, int kind) {
      this.kind = kind;
      this.owner = owner;
      this.payload = payload;
   }

   public final void onClick(View view) {
      KeyEvent.Callback source = this.owner;
      int selectedKind = this.kind;
      if (selectedKind != 0) {
         ContextActionView actionView = (ContextActionView)source;
         Context context = (Context)this.payload;
         ContextActionHandler handler = actionView.actionHandler;
         // With no handler set, the click is ignored.
         if (handler != null) {
            handler.handle(context);
         }

      } else {
         EditorActivity editor = (EditorActivity)source;
         EditorActivity.MaskRegion clicked = (EditorActivity.MaskRegion)this.payload;
         int maskId = clicked.maskId;
         // The search matches on maskId and returns the instance now in the list; if region 4 was
         // deleted after this listener was built, the loop ends with found null and the click does
         // nothing.
         Iterator iterator = editor.maskRegions.iterator();

         // Look the region up again in case it was removed meanwhile
         Object found;
         while(true) {
            if (!iterator.hasNext()) {
               found = null;
               break;
            }

            Object next = iterator.next();
            if (((EditorActivity.MaskRegion)next).maskId == maskId) {
               found = next;
               break;
            }
         }

         EditorActivity.MaskRegion region = (EditorActivity.MaskRegion)found;
         if (region != null) {
            // selectedMaskId is set first so the refreshes that follow read the new selection; the
            // crop overlay then moves to the found region's bounds.
            editor.selectedMaskId = region.maskId;
            editor.applySelectedRegion();
            editor.updateMaskChips();
            editor.updateEffectTabs();
            editor.updateCropOverlay(region.bounds);
         }
      }
   }
}
