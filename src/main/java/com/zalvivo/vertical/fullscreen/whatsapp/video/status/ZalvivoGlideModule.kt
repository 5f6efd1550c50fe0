/*
 * Tunes Glide's caches when it is built: the memory cache and the bitmap pool are each sized for
 * one screen of images on low-RAM devices and one and a half elsewhere, and requests default to
 * RGB_565 decoding.
 */
package com.zalvivo.vertical.fullscreen.whatsapp.video.status

import android.app.ActivityManager
import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool
import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.util.Preconditions

class ZalvivoGlideModule : AppGlideModule() {
    override fun applyOptions(
        context: Context,
        glideBuilder: GlideBuilder,
    ) {
        // A missing ActivityManager counts as a normal device, so the larger 1.5-screen sizes
        // apply.
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
        val isLowRamDevice = activityManager?.isLowRamDevice == true
        val calculatorBuilder = MemorySizeCalculator.Builder(context)
        val memoryCacheScreens = if (isLowRamDevice) 1f else 1.5f
        Preconditions.checkArgument(
            "Memory cache screens must be greater than or equal to 0",
            memoryCacheScreens >= 0f,
        )
        calculatorBuilder.memoryCacheScreens = memoryCacheScreens
        val bitmapPoolScreens = if (isLowRamDevice) 1f else 1.5f
        Preconditions.checkArgument(
            "Bitmap pool screens must be greater than or equal to 0",
            bitmapPoolScreens >= 0f,
        )
        calculatorBuilder.bitmapPoolScreens = bitmapPoolScreens
        // The calculator turns screen counts into byte sizes from the display size and memory
        // class, shrinking both if their sum exceeds its limit.
        val calculator = MemorySizeCalculator(calculatorBuilder)
        glideBuilder.memoryCache =
            LruResourceCache(calculator.memoryCacheSize.toLong())
        glideBuilder.bitmapPool =
            LruBitmapPool(calculator.bitmapPoolSize)
        // RGB_565 stores a pixel in 2 bytes instead of 4, halving bitmap memory; Glide may still
        // pick a format with alpha when an image needs one.
        glideBuilder.defaultRequestOptionsFactory =
            Glide.RequestOptionsFactory(
                RequestOptions()
                    .format(DecodeFormat.PREFER_RGB_565),
            )
    }
}
