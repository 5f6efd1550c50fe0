/* Stand-in for Glide's LruResourceCache: the memory cache's size in bytes. */
package com.bumptech.glide.load.engine.cache

class LruResourceCache(val maxSize: Long)
