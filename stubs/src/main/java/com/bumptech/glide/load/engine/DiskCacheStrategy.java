/* Stand-in for Glide's DiskCacheStrategy; its constants keep their shrunk names (a, b, c), as which of Glide's strategies each one is cannot be told from the app. */
package com.bumptech.glide.load.engine;

public final class DiskCacheStrategy {
    public static final DiskCacheStrategy a = new DiskCacheStrategy();
    public static final DiskCacheStrategy b = new DiskCacheStrategy();
    public static final DiskCacheStrategy c = new DiskCacheStrategy();

    private DiskCacheStrategy() {
    }
}
