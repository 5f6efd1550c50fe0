/*
 * Sets the editor zoom to 75 percent through the static setZoomPercent, value first and activity
 * second.
 */
package app.editor;

import android.view.View;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity;

public final class Zoom75ClickListener implements View.OnClickListener {
   public final EditorActivity activity;

   public Zoom75ClickListener(EditorActivity activity) {
      this.activity = activity;
   }

   public final void onClick(View view) {
      EditorActivity.setZoomPercent(75, this.activity);
   }
}
