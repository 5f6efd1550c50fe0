/*
 * Hands a finished filtered preview bitmap to the editor, but only if it still matches the latest
 * request. Three checks decide whether it is applied or dropped: the request token against
 * previewRequestId, whether the editor is finishing, and the filter and intensity it was rendered
 * for. A dropped result is recycled unless it is the same object as the original. An accepted
 * result replaces previewBitmap and is shown, then the previous preview is freed and the editor is
 * told its size and that it changed.
 */
package app.callbacks2;

import android.graphics.Bitmap;
import android.view.View;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity;
import video.export.FilterPreset;

public final class ApplyBitmapRunnable implements Runnable {
    public final int token;
    public final EditorActivity editor;
    public final Bitmap bitmap;
    public final Bitmap originalBitmap;
    public final FilterPreset filter;
    public final int expectedIndex;

    public ApplyBitmapRunnable(int token, EditorActivity editor, Bitmap bitmap, Bitmap originalBitmap, FilterPreset filter, int expectedIndex) {
        this.token = token;
        this.editor = editor;
        this.bitmap = bitmap;
        this.originalBitmap = originalBitmap;
        this.filter = filter;
        this.expectedIndex = expectedIndex;
    }

    @Override
    public final void run() {
        EditorActivity editor = this.editor;
        // A different token means a newer preview request was issued after this one, so this
        // result is out of date.
        if (token != editor.previewRequestId || editor.isFinishing()) {
            // Recycling is skipped when the result is the originalBitmap object itself, so only a
            // separately produced copy is freed.
            if (bitmap != originalBitmap && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            return;
        }
        FilterPreset activePreset = editor.currentFilter();
        boolean sameFilter = filter == activePreset;
        int activeIdx = editor.filterIntensity;
        // expectedIndex is compared with filterIntensity. For example, if intensity moved from 80
        // to 60 while this rendered, 80 != 60 and the result is dropped.
        if (!sameFilter || expectedIndex != activeIdx) {
            if (bitmap != originalBitmap && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            return;
        }
        // The old preview is kept in a local so it can be freed once the view already shows the
        // new bitmap.
        Bitmap oldPreview = editor.previewBitmap;
        editor.previewBitmap = bitmap;
        editor.previewImageView().setImageBitmap(bitmap);
        editor.previewImageView().setVisibility(View.VISIBLE);
        // Freeing happens after setImageBitmap, so the ImageView never holds a recycled bitmap. It
        // is skipped when the old and new previews are the same object.
        if (oldPreview != null && oldPreview != bitmap && !oldPreview.isRecycled()) {
            oldPreview.recycle();
        }
        editor.onPreviewSizeChanged(bitmap.getWidth(), bitmap.getHeight());
        editor.onPreviewUpdated();
    }
}
