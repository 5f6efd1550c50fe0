/* Stand-in for Glide's BaseRequestOptions: target size, decode format, scaling. */
package com.bumptech.glide.request;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class BaseRequestOptions {
    public int width;
    public int height;
    public DecodeFormat format = DecodeFormat.PREFER_ARGB_8888;
    public DiskCacheStrategy strategy;
    public boolean centerCrop;
    public boolean fitCenter;
    public boolean noAnimation;

    public BaseRequestOptions override(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public BaseRequestOptions format(DecodeFormat format) {
        this.format = format;
        return this;
    }

    /** The disk cache strategy, which this stand-in keeps but does not need. */
    public BaseRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        this.strategy = strategy;
        return this;
    }

    /** No transition animation. */
    public BaseRequestOptions dontAnimate() {
        noAnimation = true;
        return this;
    }

    public BaseRequestOptions centerCrop() {
        centerCrop = true;
        fitCenter = false;
        return this;
    }

    /** fit inside the target. */
    public BaseRequestOptions fitCenter() {
        fitCenter = true;
        centerCrop = false;
        return this;
    }
}
