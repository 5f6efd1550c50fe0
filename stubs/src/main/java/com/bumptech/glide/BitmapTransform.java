/* Stand-in for Glide's bitmap transformation: turns a decoded bitmap into the one shown in a view of the given size. */
package com.bumptech.glide;

import android.graphics.Bitmap;

public interface BitmapTransform {
    Bitmap transform(Bitmap source, int outWidth, int outHeight);
}
