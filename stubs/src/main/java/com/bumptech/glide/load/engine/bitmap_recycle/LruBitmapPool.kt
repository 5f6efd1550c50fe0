/* Stand-in for Glide's LruBitmapPool: the bitmap pool's size in bytes. */
package com.bumptech.glide.load.engine.bitmap_recycle

class LruBitmapPool(val maxSize: Int)
