/* Stand-in for Glide's LruBitmapPool, under the name the app's code uses: the bitmap pool's size in bytes. */
package bitmappool

class SizedBitmapPool(val maxSize: Int)
