/* Stand-in for Glide's MemorySizeCalculator: cache and pool sizes as a number of screens of ARGB pixels, within a share of the app's memory class. */
package com.bumptech.glide.load.engine.cache

import android.app.ActivityManager
import android.content.Context

class MemorySizeCalculator(builder: Builder) {
    class Builder(val context: Context) {
        var memoryCacheScreens = 2f
        var bitmapPoolScreens = 4f
    }

    val memoryCacheSize: Int
    val bitmapPoolSize: Int

    init {
        val metrics = builder.context.resources.displayMetrics
        val screenBytes = metrics.widthPixels * metrics.heightPixels * 4
        val activityManager = builder.context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
        val memoryClassBytes = (activityManager?.memoryClass ?: 64) * 1024 * 1024
        // Always 0.4 of the memory class, where Glide takes a smaller share on low-RAM devices.
        val maxSize = (memoryClassBytes * 0.4f).toInt()
        val wantedCache = (screenBytes * builder.memoryCacheScreens).toInt()
        val wantedPool = (screenBytes * builder.bitmapPoolScreens).toInt()
        if (wantedCache + wantedPool <= maxSize) {
            memoryCacheSize = wantedCache
            bitmapPoolSize = wantedPool
        } else {
            val part = maxSize / (builder.memoryCacheScreens + builder.bitmapPoolScreens)
            memoryCacheSize = (part * builder.memoryCacheScreens).toInt()
            bitmapPoolSize = (part * builder.bitmapPoolScreens).toInt()
        }
    }
}
