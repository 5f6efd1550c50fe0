/* Stand-in for Glide's GlideBuilder: the bitmap pool, the memory cache and the default request options factory a module sets. */
package com.bumptech.glide;

public final class GlideBuilder {
    public com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool bitmapPool;
    public com.bumptech.glide.load.engine.cache.LruResourceCache memoryCache;
    public Glide.RequestOptionsFactory defaultRequestOptionsFactory;
}
