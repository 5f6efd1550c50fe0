/* Stand-in for Glide's RequestBuilder: decodes the model and sets it into the target ImageView. */
package com.bumptech.glide;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.widget.ImageView;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import java.io.File;
import java.io.InputStream;

public final class RequestBuilder<T> {
    private final RequestManager manager;
    private final Object model;
    private BaseRequestOptions options = new RequestOptions();
    private RequestListener<Drawable> listener;
    private BitmapTransform[] transforms = new BitmapTransform[0];
    private int placeholder;

    RequestBuilder(RequestManager manager, Object model) {
        this.manager = manager;
        this.model = model;
        Glide.RequestOptionsFactory defaults = Glide.builder(manager.context).defaultRequestOptionsFactory;
        // Only the decode format of the module's default options is carried over, where Glide
        // applies every default option to each request.
        if (defaults != null) options.format(defaults.options.format);
    }

    public RequestBuilder<T> apply(BaseRequestOptions options) {
        // Replaces the options outright and so drops the module's default format, whereas Glide
        // merges the given options into those already set.
        this.options = options;
        return this;
    }

    public RequestBuilder<T> transform(BitmapTransform... transforms) {
        this.transforms = transforms;
        return this;
    }

    /** Shown until, or instead of, the image. */
    public RequestBuilder<T> placeholder(int drawableRes) {
        placeholder = drawableRes;
        return this;
    }

    public RequestBuilder<T> listener(RequestListener<Drawable> listener) {
        this.listener = listener;
        return this;
    }

    public void into(ImageView view) {
        if (placeholder != 0) view.setImageResource(placeholder);
        Bitmap bitmap = decode();
        if (bitmap != null) {
            int width = view.getWidth() > 0 ? view.getWidth() : bitmap.getWidth();
            int height = view.getHeight() > 0 ? view.getHeight() : bitmap.getHeight();
            for (BitmapTransform transform : transforms) bitmap = transform.transform(bitmap, width, height);
        }
        if (bitmap == null) {
            // The failure names the view's target, never null, as the library does.
            if (listener != null) listener.onLoadFailed(new Target() {
            });
            return;
        }
        // The centerCrop and fitCenter options only set the view's scale type, where Glide
        // transforms the bitmap itself.
        if (options.centerCrop) view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        else if (options.fitCenter) view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Drawable drawable = new BitmapDrawable(view.getResources(), bitmap);
        if (listener == null || !listener.onResourceReady(drawable, model, DataSource.LOCAL)) view.setImageDrawable(drawable);
    }

    private Uri uri() {
        if (model instanceof Uri) return (Uri) model;
        if (model instanceof File) return Uri.fromFile((File) model);
        if (model instanceof String) return Uri.parse((String) model);
        return null;
    }

    private Bitmap decode() {
        Uri uri = uri();
        if (uri == null) return null;
        ContentResolver resolver = manager.context.getContentResolver();
        BitmapFactory.Options opts = new BitmapFactory.Options();
        if (options.format == DecodeFormat.PREFER_RGB_565) opts.inPreferredConfig = Bitmap.Config.RGB_565;
        try {
            opts.inJustDecodeBounds = true;
            try (InputStream in = resolver.openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, opts);
            }
            if (opts.outWidth > 0 && opts.outHeight > 0) {
                int sample = 1;
                while (options.width > 0 && opts.outWidth / (sample * 2) >= options.width
                        && opts.outHeight / (sample * 2) >= options.height) {
                    sample *= 2;
                }
                opts.inJustDecodeBounds = false;
                opts.inSampleSize = sample;
                try (InputStream in = resolver.openInputStream(uri)) {
                    return BitmapFactory.decodeStream(in, null, opts);
                }
            }
        } catch (Exception ignored) {
            // not an image: try a video frame below
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(manager.context, uri);
            return retriever.getFrameAtTime(0);
        } catch (Exception e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // already released
            }
        }
    }
}
