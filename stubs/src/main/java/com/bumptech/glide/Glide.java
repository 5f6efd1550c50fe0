/*
 * Stand-in for Glide (image loading): a request decodes the image or the video frame behind its model
 * (a Uri, File or path) at the requested size and puts it into the ImageView, on the calling thread.
 * A module named in the manifest's meta-data (value "GlideModule") sets the default options once.
 * Its RequestOptionsFactory hands out the default request options it was built with.
 */
package com.bumptech.glide;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.View;
import com.bumptech.glide.request.BaseRequestOptions;

public final class Glide {
    private static GlideBuilder builder;

    private Glide() {
    }

    /** The options the registered module set, read from the manifest on first use. */
    static synchronized GlideBuilder builder(Context context) {
        if (builder != null) return builder;
        builder = new GlideBuilder();
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                for (String key : info.metaData.keySet()) {
                    if ("GlideModule".equals(info.metaData.getString(key))) {
                        com.bumptech.glide.module.AppGlideModule module =
                                (com.bumptech.glide.module.AppGlideModule) Class.forName(key).getDeclaredConstructor().newInstance();
                        module.applyOptions(context.getApplicationContext(), builder);
                    }
                }
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("Unable to apply the Glide module", e);
        }
        return builder;
    }

    public static RequestManager with(Context context) {
        return new RequestManager(context);
    }

    public static RequestManager with(View view) {
        return new RequestManager(view.getContext());
    }

    /** The default request options a module sets: hands out the options it was built with. */
    public static final class RequestOptionsFactory {
        public final BaseRequestOptions options;

        public RequestOptionsFactory(BaseRequestOptions options) {
            this.options = options;
        }
    }
}
