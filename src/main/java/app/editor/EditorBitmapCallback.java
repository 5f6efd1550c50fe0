/*
 * Receives the result of a frame copy for one preview request. When the request is still current,
 * it hands the frame to a background mask-preview task. The frame comes from the copy, or from a
 * direct capture of the crop rectangle when the copy produced null. The filter preset, the filter
 * intensity and the mask list travel with the task, and stale or finishing requests are dropped.
 */
package app.editor;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity;

import app.callbacks2.EditorMaskPreviewTask;
import kotlin.jvm.functions.Function1;
import video.export.FilterPreset;
import kotlin.Unit;

import java.util.ArrayList;

public final class EditorBitmapCallback implements Function1 {
    public final int requestId;
    public final EditorActivity activity;
    public final RectF cropRect;
    public final ArrayList list;

    public EditorBitmapCallback(int requestId, EditorActivity editorActivity, RectF rectF, ArrayList arrayList) {
        this.requestId = requestId;
        this.activity = editorActivity;
        this.cropRect = rectF;
        this.list = arrayList;
    }

    @Override
    public final Object invoke(Object obj) {
        EditorActivity editorActivity = this.activity;
        RectF rectF = this.cropRect;
        ArrayList arrayList = this.list;
        Bitmap bitmap = (Bitmap) obj;
        // The request id is compared with the frame revision so that results of superseded
        // requests are thrown away.
        if (requestId == editorActivity.frameRevision && !editorActivity.isFinishing()) {
            // Fall back to a direct capture when the pixel copy failed.
            if (bitmap == null) {
                bitmap = editorActivity.captureFrame(rectF);
            }
            if (bitmap == null) {
                editorActivity.resetIfSelected(requestId);
                return Unit.INSTANCE;
            }
            // Passed to the task as true on every path that reaches it.
            boolean ownsFrame = true;
            // filtered is true only when the pixel copy itself succeeded and a filter mode is active. A
            // bitmap from the fallback capture never sets it.
            boolean filtered = (((Bitmap) obj) == null || editorActivity.currentFilter().isNone()) ? false : true;
            FilterPreset filterPreset = editorActivity.filter;
            int intensity = editorActivity.filterIntensity;
            editorActivity.backgroundExecutor2.execute(new EditorMaskPreviewTask(editorActivity, filterPreset, intensity, requestId, arrayList, ownsFrame, bitmap, filtered));
            return Unit.INSTANCE;
        }
        // Stale path: reset the selection state, then recycle any frame that arrived so its memory
        // is freed.
        editorActivity.resetIfSelected(requestId);
        if (bitmap != null) {
            bitmap.recycle();
        }
        return Unit.INSTANCE;
    }
}
