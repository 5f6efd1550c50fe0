/*
 * Receives a preview capture as a Bitmap or null, then either drops it for a stale request or
 * queues an EditorMaskPreviewTask on the editor's render executor. The request id captured at
 * construction is compared with activity.currentRequestId, the same field the apply and
 * placeholder runnables check. Both early exits call finishRequest, so an abandoned request is
 * still closed.
 */
package app.callbacks2;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity;
import io.ValueCallback;
import runtime.UnitValue;

import java.util.ArrayList;

/**
 * Handles a captured bitmap: renders it on the editor's executor if the request is still current,
 * otherwise finishes the request.
 */
public final class EditorBitmapCallback implements ValueCallback {
    public final EditorActivity activity;
    public final ArrayList clips;
    public final RectF rect;
    public final int requestId;

    public EditorBitmapCallback(
            int requestId, EditorActivity activity, RectF rect, ArrayList clips) {
        this.requestId = requestId;
        this.activity = activity;
        this.rect = rect;
        this.clips = clips;
    }

    @Override
    public Object invoke(Object obj) {
        int requestId = this.requestId;
        EditorActivity activity = this.activity;
        RectF rect = this.rect;
        ArrayList clips = this.clips;
        Bitmap bitmap = (Bitmap) obj;
        Bitmap source;
        boolean needsDownsample;
        // A stale or finishing request is closed here, and any captured bitmap is recycled before
        // returning.
        if (requestId != activity.currentRequestId || activity.isFinishing()) {
            activity.finishRequest(requestId);
            if (bitmap != null) {
                bitmap.recycle();
            }
            return UnitValue.INSTANCE;
        }
        // Without a captured bitmap the editor crops one itself from rect. If that also yields
        // null, the request is closed with nothing rendered.
        if (bitmap == null) {
            source = activity.cropBitmap(rect);
        } else {
            source = bitmap;
        }
        if (source == null) {
            activity.finishRequest(requestId);
            return UnitValue.INSTANCE;
        }
        // Downsampling is requested only when the bitmap came from the capture and a mask other
        // than none is active. A cropped fallback never sets it.
        if (bitmap != null && !activity.getCurrentMask().isNone()) {
            needsDownsample = true;
        } else {
            needsDownsample = false;
        }
        activity.renderExecutor.execute(
                new EditorMaskPreviewTask(
                        activity,
                        activity.previewSettings,
                        activity.previewSize,
                        requestId,
                        clips,
                        true,
                        source,
                        needsDownsample));
        return UnitValue.INSTANCE;
    }
}
