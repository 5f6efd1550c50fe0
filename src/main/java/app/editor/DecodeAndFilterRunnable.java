/*
 * Decodes the source image at a target size off the main thread, filters it, and posts the outcome
 * back through the activity's mainHandler. A failed decode posts ActivityUriRunnable with code 2
 * and the uri. A successful one posts me_2 with code 3 and the filtered bitmap, so the UI thread
 * receives exactly one of the two results.
 */
package app.editor;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;

import com.applovin.impl.me_2;
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.FullscreenVideoActivity;
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.FilterEffects;
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.SourceBitmapDecoder;

import video.export.FilterPreset;
import tasks.ActivityUriRunnable;

public final class DecodeAndFilterRunnable implements Runnable {
   public final FullscreenVideoActivity activity;
   public final Uri sourceUri;
   public final int targetSize;
   public final FilterPreset preset;
   public final int intensity;

   public DecodeAndFilterRunnable(FullscreenVideoActivity activity, Uri sourceUri, int targetSize, FilterPreset preset, int intensity) {
      this.activity = activity;
      this.sourceUri = sourceUri;
      this.targetSize = targetSize;
      this.preset = preset;
      this.intensity = intensity;
   }

   public final void run() {
      FullscreenVideoActivity host = this.activity;
      Handler handler = host.mainHandler;
      Uri uri = this.sourceUri;
      int size = this.targetSize;
      int token = FullscreenVideoActivity.INIT_TOKEN;
      Bitmap decoded = null;

      try {
         // Both Exception and OutOfMemoryError are caught, so any decode failure, including
         // running out of memory on a large image, leaves decoded null and takes the failure path.
         decoded = SourceBitmapDecoder.INSTANCE.decode(host, uri, size);
      } catch (Exception e) {
         // handled below as a failed decode
      } catch (OutOfMemoryError error) {
         // handled below as a failed decode
      }

      if (decoded == null) {
         handler.post(new ActivityUriRunnable(2, host, uri));
      } else {
         Bitmap filtered = FilterEffects.INSTANCE.applyFfmpegToBitmap(host, decoded, this.preset, this.intensity, size);
         // The filter can return either the same bitmap or a new one. The decoded copy is recycled
         // only when it was replaced, so the bitmap that gets posted is never recycled here.
         if (filtered != decoded && !decoded.isRecycled()) {
            decoded.recycle();
         }

         handler.post(new me_2(3, host, filtered));
      }
   }
}
