/* Stand-in for Glide's LruResourceCache, under the name the app's code uses: the memory cache's size in bytes. */
package imagecache

class ResourceMemoryCache(val maxSize: Long)
