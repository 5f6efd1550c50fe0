/*
 * Calls PhUtils.skipNextActivityInterstitial and then closes the export screen.
 * ActionClickListener takes the same step before it finishes the fullscreen viewer.
 */
package app.editor;

import android.view.View;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.ExportActivity;
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.PhUtils;

import java.util.concurrent.ExecutorService;

public final class SkipInterstitialClickListener implements View.OnClickListener {
   public final ExportActivity activity;

   public SkipInterstitialClickListener(ExportActivity activity) {
      this.activity = activity;
   }

   public final void onClick(View view) {
      ExecutorService executor = ExportActivity.EXECUTOR;
      PhUtils.skipNextActivityInterstitial();
      this.activity.finish();
   }
}
