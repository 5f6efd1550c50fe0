/* Stand-in for Glide's GlideBuilder: the bitmap pool (d), the memory cache (f) and the default request options (m) a module sets. */
package com.bumptech.glide;

public final class GlideBuilder {
    public bitmappool.SizedBitmapPool d;
    public imagecache.ResourceMemoryCache f;
    public e_2 m;
}
