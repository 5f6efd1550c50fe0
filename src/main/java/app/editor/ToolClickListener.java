/*
 * Forwards each click to the editor's deleteSelectedMask, with no checks of its own.
 */
package app.editor;

import android.view.View;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity;

public final class ToolClickListener implements View.OnClickListener {
   public final EditorActivity activity;

   public ToolClickListener(EditorActivity activity) {
      this.activity = activity;
   }

   public final void onClick(View view) {
      this.activity.deleteSelectedMask();
   }
}
