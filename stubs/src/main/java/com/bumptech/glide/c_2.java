/* Stand-in for Glide's entry point under its shrunk name: b(context).d(activity) is Glide.with(activity). */
package com.bumptech.glide;

import android.app.Activity;
import android.content.Context;

public final class c_2 {
    private final Context context;

    private c_2(Context context) {
        this.context = context;
    }

    public static c_2 b(Context context) {
        return new c_2(context);
    }

    public RequestManager d(Activity activity) {
        return new RequestManager(activity);
    }
}
