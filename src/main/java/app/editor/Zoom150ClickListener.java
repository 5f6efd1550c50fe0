/*
 * Sets the editor zoom to 150 percent through the static setZoomPercent, which takes the value
 * first and the activity second.
 */
package app.editor;

import android.view.View;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity;

public final class Zoom150ClickListener implements View.OnClickListener {
   public final EditorActivity activity;

   public Zoom150ClickListener(EditorActivity activity) {
      this.activity = activity;
   }

   public final void onClick(View view) {
      EditorActivity.setZoomPercent(150, this.activity);
   }
}
