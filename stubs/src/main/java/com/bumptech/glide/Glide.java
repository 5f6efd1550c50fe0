/*
 * Stand-in for Glide (image loading): a request decodes the image or the video frame behind its model
 * (a Uri, File or path) at the requested size and puts it into the ImageView, on the calling thread.
 */
package com.bumptech.glide;

import android.content.Context;
import android.view.View;

public final class Glide {
    private Glide() {
    }

    public static RequestManager with(Context context) {
        return new RequestManager(context);
    }

    public static RequestManager with(View view) {
        return new RequestManager(view.getContext());
    }
}
