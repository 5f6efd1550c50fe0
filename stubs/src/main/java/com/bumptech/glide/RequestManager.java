/* Stand-in for Glide's RequestManager: starts a request for a model, or clears a view. */
package com.bumptech.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

public final class RequestManager {
    final Context context;

    RequestManager(Context context) {
        this.context = context;
    }

    public RequestBuilder<Drawable> load(Object model) {
        return new RequestBuilder<>(this, model);
    }

    public void clear(View view) {
        if (view instanceof ImageView) ((ImageView) view).setImageDrawable(null);
    }
}
