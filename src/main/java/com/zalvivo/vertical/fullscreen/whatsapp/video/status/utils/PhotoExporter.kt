package com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.util.Log
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.R
import video.export.EncodeConfig
import video.export.FilterPreset
import video.export.MaskRegion
import java.io.File
import java.io.FileOutputStream
import java.util.UUID
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

object PhotoExporter {
    private const val TAG = "PhotoExporter"
    /** Re-encode quality for the photo JPEG. */
    private const val JPEG_QUALITY = 92
    /** Longest edge cap for decoding and framing. */
    private const val MAX_DECODE_SIDE = 4096
    /** Cache sub-dir for the written JPEGs. */
    private const val CACHE_DIR = "photo_export"

    /**
     * Apply the selected mask regions onto the already
     * re-framed/rotated/mirrored [framed] bitmap, scaled to its size.
     * Mutates [framed] in place.
     */
    private fun applyMaskRegions(framed: Bitmap, maskRegions: List<MaskRegion>) {
        if (maskRegions.isEmpty()) return
        val w = framed.width
        val h = framed.height
        // Masks that map to no region at this size are dropped; if none remain, the bitmap is left
        // untouched.
        val regions = maskRegions.mapNotNull { it.toRegion(w, h) }
        if (regions.isEmpty()) return
        MaskPreviewCompositor.bakeOnto(framed, regions, 2048)
    }

    private fun cacheDir(context: android.content.Context): File {
        // Falls back to the internal cache when external storage is unavailable.
        val base = context.externalCacheDir ?: context.cacheDir
        val dir = File(base, CACHE_DIR).apply { mkdirs() }
        return dir
    }

    /** Reuse [bitmap] if already mutable, otherwise copy it to a mutable ARGB_8888 bitmap. */
    private fun ensureMutable(bitmap: Bitmap): Bitmap {
        if (bitmap.isMutable) return bitmap
        // A HARDWARE or null config is replaced by ARGB_8888 so the copy can be mutable. If the
        // copy fails, the original immutable bitmap is returned.
        val cfg = bitmap.config?.takeUnless { it == Bitmap.Config.HARDWARE } ?: Bitmap.Config.ARGB_8888
        return bitmap.copy(cfg, true) ?: bitmap
    }

    /** Applies the configured filter preset when it is set and its strength is positive. */
    private fun applyArtisticFilter(
        context: android.content.Context,
        bitmap: Bitmap,
        config: EncodeConfig,
    ): Bitmap {
        val fp = FilterPreset.findByName(config.filterName)
        // The filter may return a new bitmap, and the caller recycles the input when it does.
        if (!fp.isNone && config.filterIntensity > 0) {
            return FilterEffects.applyFfmpegToBitmap(context, bitmap, fp, config.filterIntensity)
        }
        return bitmap
    }

    /**
     * The decode -> re-frame (rotate + mirror) -> filter -> mask pipeline,
     * shared by the still export ([exportToJpeg]) and the working bake
     * ([bakeWorkingJpeg]). Returns a mutable bitmap, or null on failure.
     * Caller is responsible for recycling the returned bitmap.
     */
    @JvmStatic
    @JvmOverloads
    fun createFramedBitmap(
        context: android.content.Context,
        config: EncodeConfig,
        maskRegions: List<MaskRegion> = emptyList(),
    ): Bitmap? {
        // Without a source uri nothing is decoded and the result is null.
        val uri = config.videoUri ?: return null
        var result: Bitmap? = null
        try {
            val decoded = SourceBitmapDecoder.decode(context, uri, MAX_DECODE_SIDE)
            if (decoded == null) {
                Log.e(TAG, "Failed to decode image uri=$uri")
                return null
            }

            try {
                val rotation = FrameGeometry.normalizeDegrees(config.rotationDegrees)
                val cover = config.shouldCrop
                val frameWidth = config.ratioWidth.toFloat()
                // The frame height is held to at least 1, even when the config holds 0 or a negative value.
                val frameHeight = config.ratioHeight.coerceAtLeast(1).toFloat()
                val canvasSize = FrameGeometry.outputSize(
                    decoded.width,
                    decoded.height,
                    rotation,
                    frameWidth,
                    frameHeight,
                    cover,
                    MAX_DECODE_SIDE,
                )
                val cw = canvasSize.first
                val ch = canvasSize.second

                val software = SourceBitmapDecoder.ensureSoftwareBitmap(decoded)
                val framed = FrameGeometry.renderFramed(
                    software,
                    cw,
                    ch,
                    rotation,
                    cover,
                    config.cropOffsetX,
                    config.cropOffsetY,
                    config.cropZoomPercent,
                )
                // The software copy is freed once it has been rendered. decoded is freed unless
                // renderFramed returned that same object.
                if (software !== decoded && !software.isRecycled) software.recycle()
                if (framed !== decoded && !decoded.isRecycled) decoded.recycle()

                val withFilter = applyArtisticFilter(context, framed, config)
                if (withFilter !== framed && !framed.isRecycled) framed.recycle()

                // Mask baking draws in place, so it needs a mutable bitmap.
                val mutable = ensureMutable(withFilter)
                if (mutable !== withFilter && !withFilter.isRecycled) withFilter.recycle()
                // Bake masks into the framed canvas before returning.
                applyMaskRegions(mutable, maskRegions)
                result = mutable
            } catch (e: Exception) {
                Log.e(TAG, "Failed framing photo", e)
                // Only decoded is recycled here, and the method returns null.
                if (!decoded.isRecycled) decoded.recycle()
            }
        } catch (e: Exception) {
            // Failures thrown while decoding land here, and the method also returns null.
            Log.e(TAG, "Unexpected photo frame failure", e)
        }
        return result
    }

    /**
     * Write [bitmap] as a JPEG into the dedicated cache dir and return the
     * absolute path (or null on failure). The bitmap is NOT recycled here.
     */
    private fun writeJpeg(context: android.content.Context, bitmap: Bitmap): String? {
        // A random name keeps exports from overwriting one another in the shared dir.
        val output = File(cacheDir(context), "${UUID.randomUUID()}.jpg")
        try {
            FileOutputStream(output).use { fos ->
                val compressed = bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, fos)
                // Flushes before use {} closes the stream, so the length check below sees the
                // written bytes.
                fos.flush()
                if (!compressed) {
                    output.delete()
                    return null
                }
            }
            // A missing or zero-length file counts as failure and is removed.
            if (!output.exists() || output.length() <= 0L) {
                output.delete()
                return null
            }
            return output.absolutePath
        } catch (e: Exception) {
            Log.e(TAG, "Failed writing jpeg", e)
            output.delete()
            return null
        }
    }

    /** Decode the custom or bundled watermark, or null if it is unavailable. */
    private fun loadWatermark(context: android.content.Context, config: EncodeConfig): Bitmap? {
        return try {
            // Mode 3 uses the custom watermark file.
            if (config.waterMarkMode == 3) {
                val file = Utils.getCustomWatermark(context)
                if (file.exists()) BitmapFactory.decodeFile(file.absolutePath) else null
            } else {
                // Every mode except 3 uses the bundled drawable.
                BitmapFactory.decodeResource(context.resources, R.drawable.watermark_zalvivo)
            }
        } catch (e: Exception) {
            Log.w(TAG, "Failed loading watermark", e)
            null
        }
    }

    /** Bottom-left watermark stamp, about 1/7 of the short edge wide. */
    private fun applyWatermark(context: android.content.Context, bitmap: Bitmap, config: EncodeConfig) {
        // Mode 2 means no watermark.
        if (config.waterMarkMode == 2) return
        val wm = loadWatermark(context, config) ?: return
        try {
            // A zero-sized watermark would divide by zero in the height ratio below.
            if (wm.width <= 0 || wm.height <= 0) return
            val shortEdge = min(bitmap.width, bitmap.height)
            // For a 1080x1920 photo the short edge is 1080, so the width is 154. A 400x100 mark
            // then gets height 39, from 38.5 rounded. The margin is max(16, 27) = 27 and top =
            // 1920 - 39 - 27 = 1854.
            val targetWidth = max(2, shortEdge / 7)
            val targetHeight = max(2, (wm.height.toFloat() / wm.width * targetWidth).roundToInt())
            val scaled = Bitmap.createScaledBitmap(wm, targetWidth, targetHeight, true)
            val canvas = Canvas(bitmap)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
            val margin = max(16, shortEdge / 40).toFloat()
            val left = margin
            // A stamp taller than the photo is pinned to the top edge.
            val top = (bitmap.height - scaled.height - margin).let { if (it < 0f) 0f else it }
            canvas.drawBitmap(scaled, left, top, paint)
            // createScaledBitmap can return wm itself, which the finally block recycles.
            if (scaled !== wm) scaled.recycle()
        } finally {
            // The loaded watermark is freed on every path, including the early return.
            wm.recycle()
        }
    }

    /**
     * Bakes [maskRegions] into a re-framed working JPEG. Returns null when
     * there are no mask regions or on failure.
     */
    @JvmStatic
    fun bakeWorkingJpeg(
        context: android.content.Context,
        config: EncodeConfig,
        maskRegions: List<MaskRegion>,
    ): File? {
        // Returns before any decoding when there is nothing to bake.
        if (maskRegions.isEmpty()) return null
        val framed = createFramedBitmap(context, config, maskRegions) ?: return null
        try {
            val path = writeJpeg(context, framed) ?: return null
            return File(path)
        } finally {
            // The bitmap is freed whether or not the write succeeded, and the file on disk
            // outlives it.
            if (!framed.isRecycled) framed.recycle()
        }
    }

    /**
     * Decode, re-frame, watermark and save [config]'s source photo as a JPEG.
     *
     * @return absolute path of the saved JPEG, or null on failure.
     */
    @JvmStatic
    @JvmOverloads
    fun exportToJpeg(
        context: android.content.Context,
        config: EncodeConfig,
        maskRegions: List<MaskRegion> = emptyList(),
    ): String? {
        val framed = createFramedBitmap(context, config, maskRegions) ?: return null
        // createFramedBitmap already returns a mutable bitmap, so this is normally the same
        // object. The checks below avoid recycling it twice.
        val mutable = ensureMutable(framed)
        try {
            applyWatermark(context, mutable, config)
            return writeJpeg(context, mutable)
        } catch (e: Exception) {
            Log.e(TAG, "Failed framing/exporting photo", e)
            return null
        } finally {
            if (mutable !== framed && !framed.isRecycled) framed.recycle()
            if (!mutable.isRecycled) mutable.recycle()
        }
    }
}
