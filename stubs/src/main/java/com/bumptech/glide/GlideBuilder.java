/* Stand-in for Glide's GlideBuilder: the bitmap pool, the memory cache and the default request options factory a module sets. */
package com.bumptech.glide;

public final class GlideBuilder {
    public bitmappool.SizedBitmapPool bitmapPool;
    public imagecache.ResourceMemoryCache memoryCache;
    public Glide.RequestOptionsFactory defaultRequestOptionsFactory;
}
