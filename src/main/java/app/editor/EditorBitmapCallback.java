package app.editor;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity;

import app.callbacks2.EditorMaskPreviewTask;
import kotlin.jvm.functions.Function1;
import video.export.FilterPreset;
import kotlin.Unit;

import java.util.ArrayList;

/**
 * Handles a frame capture result, which is a bitmap or null. A result whose requestId no longer
 * matches frameRevision is stale.
 */
public final class EditorBitmapCallback implements Function1 {
    public final int requestId;
    public final EditorActivity activity;
    public final RectF cropRect;
    public final ArrayList list;

    public EditorBitmapCallback(int i, EditorActivity editorActivity, RectF rectF, ArrayList arrayList) {
        this.requestId = i;
        this.activity = editorActivity;
        this.cropRect = rectF;
        this.list = arrayList;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.requestId;
        EditorActivity editorActivity = this.activity;
        RectF rectF = this.cropRect;
        ArrayList arrayList = this.list;
        Bitmap bitmap = (Bitmap) obj;
        // Only the current revision is processed, and only while the activity is not finishing.
        if (i == editorActivity.frameRevision && !editorActivity.isFinishing()) {
            // Fall back to a direct capture when the pixel copy failed.
            if (bitmap == null) {
                bitmap = editorActivity.captureFrame(rectF);
            }
            if (bitmap == null) {
                editorActivity.resetIfSelected(i);
                return Unit.INSTANCE;
            }
            boolean z = true;
            // z2 is true only when the pixel copy itself succeeded and a filter mode is active. A
            // bitmap from the fallback capture never sets it.
            boolean z2 = (((Bitmap) obj) == null || editorActivity.currentFilter().isNone()) ? false : true;
            FilterPreset filterPreset = editorActivity.filter;
            int i3 = editorActivity.filterIntensity;
            editorActivity.backgroundExecutor2.execute(new EditorMaskPreviewTask(editorActivity, filterPreset, i3, i, arrayList, z, bitmap, z2));
            return Unit.INSTANCE;
        }
        // A stale result still resets its request, and any bitmap it brought is recycled.
        editorActivity.resetIfSelected(i);
        if (bitmap != null) {
            bitmap.recycle();
        }
        return Unit.INSTANCE;
    }
}
