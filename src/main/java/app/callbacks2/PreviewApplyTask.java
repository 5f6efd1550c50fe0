/*
 * Carries one preview result and all of its transform settings to EditorActivity, and applies them
 * only if that request is still the current one. run() compares count with previewRequestId. On a
 * match, while the activity is not finishing, the bitmap is offered to
 * FullscreenStillPreviewHolder, or the holder is cleared when the bitmap is null, and every stored
 * setting is passed to applyPreview. Otherwise the result is treated as stale and its bitmap is
 * recycled.
 */
package app.callbacks2;

import android.graphics.Bitmap;
import android.net.Uri;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity;
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.FullscreenStillPreviewHolder;

import java.util.ArrayList;

import video.export.MaskRegion;

public final class PreviewApplyTask implements Runnable {
    public final EditorActivity holder;

    public final int count;

    public final Bitmap bitmap;

    public final Uri uri;

    public final boolean flag;

    public final int rotation;

    public final float offsetX;

    public final float offsetY;

    public final boolean mirrored;

    public final float scaleX;

    public final float scaleY;

    public final int cropX;

    public final int cropY;

    public final int cropWidth;

    public final int cropHeight;

    public final Uri overlayUri;

    public final int overlayAlpha;

    public PreviewApplyTask(EditorActivity holder, int count, Bitmap bitmap, Uri uri, boolean flag, int rotation, float offsetX, float offsetY, boolean mirrored, float scaleX, float scaleY, int cropX, int cropY, int cropWidth, int cropHeight, Uri overlayUri, int overlayAlpha) {
        this.holder = holder;
        this.count = count;
        this.bitmap = bitmap;
        this.uri = uri;
        this.flag = flag;
        this.rotation = rotation;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.mirrored = mirrored;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.cropX = cropX;
        this.cropY = cropY;
        this.cropWidth = cropWidth;
        this.cropHeight = cropHeight;
        this.overlayUri = overlayUri;
        this.overlayAlpha = overlayAlpha;
    }

    @Override
    public void run() {
        EditorActivity editorActivity = this.holder;
        boolean finishing = editorActivity.isFinishing();
        Bitmap bitmap2 = this.bitmap;
        // count serves as a request id. For example, a task built for request 4 that runs after
        // previewRequestId has become 5 fails this test and takes the discard path below, as it
        // also does while the activity is finishing.
        if (!finishing && this.count == editorActivity.previewRequestId) {
            if (bitmap2 != null) {
                FullscreenStillPreviewHolder.INSTANCE.offer(bitmap2);
            } else {
                // A null bitmap clears any still that the holder kept from an earlier request.
                FullscreenStillPreviewHolder.INSTANCE.clear();
            }
            // applyPreview always receives a new, empty mask region list from this task.
            ArrayList<MaskRegion> arrayList = new ArrayList<>();
            editorActivity.applyPreview(this.uri, this.flag, this.rotation, this.offsetX, this.offsetY, this.mirrored, this.scaleX, this.scaleY, this.cropX, this.cropY, this.cropWidth, this.cropHeight, this.overlayUri, this.overlayAlpha, arrayList);
            return;
        }
        // A stale bitmap is recycled because this task will not use it. An already recycled bitmap
        // is nulled first, so recycle() is called only on a live one.
        if (bitmap2 != null) {
            if (bitmap2.isRecycled()) {
                bitmap2 = null;
            }
            if (bitmap2 != null) {
                bitmap2.recycle();
            }
        }
    }
}
