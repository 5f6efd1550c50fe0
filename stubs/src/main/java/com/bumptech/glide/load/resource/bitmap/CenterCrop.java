/* Stand-in for Glide's CenterCrop: scales to cover the target and crops the centre. */
package com.bumptech.glide.load.resource.bitmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import com.bumptech.glide.BitmapTransform;

public class CenterCrop implements BitmapTransform {
    @Override
    public Bitmap transform(Bitmap source, int outWidth, int outHeight) {
        if (outWidth <= 0 || outHeight <= 0) return source;
        float scale = Math.max(outWidth / (float) source.getWidth(), outHeight / (float) source.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((outWidth - source.getWidth() * scale) / 2f, (outHeight - source.getHeight() * scale) / 2f);
        // Always ARGB_8888, even for an RGB_565 source, where Glide keeps the source bitmap's
        // config.
        Bitmap out = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        new Canvas(out).drawBitmap(source, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        return out;
    }
}
