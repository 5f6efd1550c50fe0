package com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import java.io.IOException
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Decodes the source photo (a content or file URI) for export, editor preview and filters: a
 * software bitmap whose longer side is at most the cap the caller passes (no cap when it is 0 or
 * less). EXIF orientation is applied on API 28 and later, where ImageDecoder is used.
 */
object SourceBitmapDecoder {

    /** Throws IOException when the URI can't be read; null when older APIs can't decode it. */
    @JvmStatic
    @Throws(IOException::class)
    fun decode(context: Context, uri: Uri, maxSide: Int): Bitmap? {
        if (Build.VERSION.SDK_INT >= 28) {
            val source = ImageDecoder.createSource(context.contentResolver, uri)
            return ImageDecoder.decodeBitmap(source, HeaderDecodedListener(maxSide))
        }
        // Older APIs read the bounds first, subsample by powers of two while decoding, then scale
        // the rest of the way to the cap.
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, bounds); Unit }
            ?: throw IOException("Cannot open $uri")
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null
        var sample = 1
        while (maxSide > 0 && max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= maxSide) sample *= 2
        val options = BitmapFactory.Options().apply { inSampleSize = sample }
        val decoded = context.contentResolver.openInputStream(uri)?.use {
            BitmapFactory.decodeStream(it, null, options)
        } ?: return null
        val longSide = max(decoded.width, decoded.height)
        if (maxSide <= 0 || longSide <= maxSide) return decoded
        val scale = maxSide.toFloat() / longSide
        val scaled = Bitmap.createScaledBitmap(
            decoded,
            max(1, (decoded.width * scale).roundToInt()),
            max(1, (decoded.height * scale).roundToInt()),
            true
        )
        if (scaled !== decoded) decoded.recycle()
        return scaled
    }

    /**
     * ImageDecoder header step ([HeaderDecodedListener]): software allocation, and a target size
     * that brings the longer side down to [maxSide].
     */
    @JvmStatic
    fun applyDecoderOptions(
        maxSide: Int,
        decoder: ImageDecoder,
        info: ImageDecoder.ImageInfo,
        source: ImageDecoder.Source
    ) {
        decoder.allocator = ImageDecoder.ALLOCATOR_SOFTWARE
        val width = info.size.width
        val height = info.size.height
        val longSide = max(width, height)
        if (maxSide > 0 && longSide > maxSide) {
            val scale = maxSide.toFloat() / longSide
            decoder.setTargetSize(max(1, (width * scale).roundToInt()), max(1, (height * scale).roundToInt()))
        }
    }

    /** [bitmap] itself unless it is a HARDWARE bitmap, which is copied to ARGB_8888. */
    @JvmStatic
    fun ensureSoftwareBitmap(bitmap: Bitmap): Bitmap {
        if (Build.VERSION.SDK_INT < 26 || bitmap.config != Bitmap.Config.HARDWARE) return bitmap
        return bitmap.copy(Bitmap.Config.ARGB_8888, false) ?: bitmap
    }
}
