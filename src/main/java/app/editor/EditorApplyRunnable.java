/*
 * Finishes a request to open the fullscreen preview once a still frame is ready. If the activity
 * is not finishing and requestId still equals fullscreenRequestId, it stores or clears the shared
 * still preview. It then calls launchFullscreenVideo with every captured view and edit setting.
 * Otherwise the request counts as stale and the captured frame is recycled. Because of the id
 * check, only the latest request launches; an older one that completes late is dropped.
 */
package app.editor;

import android.graphics.Bitmap;
import android.net.Uri;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity;
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.FullscreenStillPreviewHolder;

import java.util.ArrayList;

import video.export.MaskRegion;

public final class EditorApplyRunnable implements Runnable {
   public final EditorActivity activity;
   /**
    * This value is compared with editor.fullscreenRequestId at run time, so any newer request that
    * changes that id makes this one stale.
    */
   public final int requestId;
   public final Bitmap stillFrame;
   public final Uri sourceUri;
   public final boolean isVideo;
   public final int rotation;
   public final float panX;
   public final float panY;
   public final boolean cropped;
   public final float cropX;
   public final float cropY;
   public final int zoom;
   public final int cropZoom;
   public final int filterStrength;
   public final int adjustValue;
   public final Uri secondaryUri;
   public final int secondaryValue;

   public EditorApplyRunnable(EditorActivity activity, int requestId, Bitmap stillFrame, Uri sourceUri, boolean isVideo, int rotation, float panX, float panY, boolean cropped, float cropX, float cropY, int zoom, int cropZoom, int filterStrength, int adjustValue, Uri secondaryUri, int secondaryValue) {
      this.activity = activity;
      this.requestId = requestId;
      this.stillFrame = stillFrame;
      this.sourceUri = sourceUri;
      this.isVideo = isVideo;
      this.rotation = rotation;
      this.panX = panX;
      this.panY = panY;
      this.cropped = cropped;
      this.cropX = cropX;
      this.cropY = cropY;
      this.zoom = zoom;
      this.cropZoom = cropZoom;
      this.filterStrength = filterStrength;
      this.adjustValue = adjustValue;
      this.secondaryUri = secondaryUri;
      this.secondaryValue = secondaryValue;
   }

   public final void run() {
      EditorActivity editor = this.activity;
      boolean finishing = editor.isFinishing();
      Bitmap frame = this.stillFrame;
      if (!finishing) {
         if (this.requestId == editor.fullscreenRequestId) {
            if (frame != null) {
               // The frame goes through the holder instead of the launch arguments; a null frame
               // clears whatever frame the holder still has.
               FullscreenStillPreviewHolder.INSTANCE.offer(frame);
            } else {
               FullscreenStillPreviewHolder.INSTANCE.clear();
            }

            // A video hands on the editor's masks; a photo's masks are already baked into the still.
            ArrayList<MaskRegion> masks = this.isVideo ? editor.collectMaskRegions() : new ArrayList<>();
            editor.launchFullscreenVideo(this.sourceUri, this.isVideo, this.rotation, this.panX, this.panY, this.cropped, this.cropX, this.cropY, this.zoom, this.cropZoom, this.filterStrength, this.adjustValue, this.secondaryUri, this.secondaryValue, masks);
            return;
         }
      }

      // The request is stale or the activity is closing: release the captured frame
      if (frame != null) {
         // A frame that was already recycled elsewhere is skipped, so recycle is not called on it
         // twice.
         if (frame.isRecycled()) {
            frame = null;
         }

         if (frame != null) {
            frame.recycle();
         }
      }
   }
}
