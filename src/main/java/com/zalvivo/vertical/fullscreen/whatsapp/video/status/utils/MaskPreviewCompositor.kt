/*
 * Builds a masked copy of a frame bitmap in which each region's path is blurred, pixelated or
 * filled with a colour, and bakes that copy back onto the frame. The list overload of compose does
 * the work: inverted regions paint their effect over the whole frame and then clear their own
 * path, and the other regions paint clipped to their path. drawEffect sends each region to a
 * colour fill or to a helper that crops the source, transforms the crop, forces it opaque and
 * draws it back. Every intermediate bitmap is recycled as soon as it has been drawn.
 */
package com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min

object MaskPreviewCompositor {
    /** Default longest edge of the blur working bitmap for previews. */
    const val MAX_BLUR_PREVIEW_EDGE_PX = 512

    /** Default longest edge of the blur working bitmap when baking onto a frame. */
    const val MAX_BLUR_EXPORT_EDGE_PX = 2048

    /**
     * Samples per axis in isBlankFrameSample; five steps place samples at 0, 1/4, 1/2, 3/4 and the
     * last pixel of each axis.
     */
    private const val BLANK_SAMPLE_STEPS = 5

    enum class Effect { BLUR, PIXELATE, COLOR }

    /**
     * intensity is read only by BLUR and PIXELATE and fillColor only by COLOR; inverted applies
     * the effect everywhere outside path instead of inside it.
     */
    data class Region(
        val path: Path,
        val effect: Effect,
        val intensity: Int,
        val fillColor: Int = 0xFF000000.toInt(),
        val inverted: Boolean = false,
    )

    /**
     * Composites a single region built from [regionPath] over a new bitmap of [source]'s size.
     */
    fun compose(
        source: Bitmap,
        regionPath: Path,
        effect: Effect,
        intensity: Int,
        fillColor: Int = 0xFF000000.toInt(),
        inverted: Boolean = false,
        maxBlurWorkingEdge: Int = MAX_BLUR_PREVIEW_EDGE_PX,
    ): Bitmap =
        compose(
            source,
            listOf(Region(regionPath, effect, intensity, fillColor, inverted)),
            maxBlurWorkingEdge,
        )

    /** Composites inverted regions first, then the others, onto a new bitmap of [source]'s size. */
    fun compose(
        source: Bitmap,
        regions: List<Region>,
        maxBlurWorkingEdge: Int = MAX_BLUR_PREVIEW_EDGE_PX,
    ): Bitmap {
        val width = source.width
        val height = source.height
        /**
         * A zero-sized source or an empty region list yields a blank transparent bitmap of at
         * least 1×1 rather than throwing.
         */
        if (width <= 0 || height <= 0 || regions.isEmpty()) {
            return Bitmap.createBitmap(width.coerceAtLeast(1), height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        }
        val output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        val fullBounds = RectF(0f, 0f, width.toFloat(), height.toFloat())

        /**
         * Inverted regions run first, so their full-frame effect lies underneath the non-inverted
         * regions drawn afterwards; a later inverted region's clear also punches through earlier
         * inverted effects.
         */
        for (region in regions) {
            if (!region.inverted) continue
            val bounds = RectF()
            region.path.computeBounds(bounds, true)
            if (bounds.isEmpty) continue
            // The effect covers fullBounds, so a blur or pixelate here works on the whole frame.
            drawEffect(canvas, source, region.effect, region.intensity, region.fillColor, fullBounds, maxBlurWorkingEdge)
            // Clearing the path afterwards leaves the effect only outside it, and the cleared
            // pixels stay transparent in the output.
            canvas.drawPath(region.path, CLEAR_PATH_PAINT)
        }

        for (region in regions) {
            if (region.inverted) continue
            val bounds = RectF()
            region.path.computeBounds(bounds, true)
            if (bounds.isEmpty) continue
            canvas.save()
            canvas.clipPath(region.path)
            // Passing the path's own bounds limits the blur or pixelate crop to the path's box,
            // while the clip trims it to the exact shape.
            drawEffect(canvas, source, region.effect, region.intensity, region.fillColor, bounds, maxBlurWorkingEdge)
            canvas.restore()
        }
        return output
    }

    /**
     * CLEAR sets covered pixels to fully transparent regardless of the paint colour.
     */
    private val CLEAR_PATH_PAINT = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        xfermode = android.graphics.PorterDuffXfermode(android.graphics.PorterDuff.Mode.CLEAR)
    }

    private fun drawEffect(
        canvas: Canvas,
        source: Bitmap,
        effect: Effect,
        intensity: Int,
        fillColor: Int,
        effectBounds: RectF,
        maxBlurWorkingEdge: Int,
    ) {
        when (effect) {
            // Fills the whole canvas, relying on the caller's clip or the later CLEAR to confine
            // it.
            Effect.COLOR -> canvas.drawColor(fillColor)
            Effect.BLUR -> drawBlurredRegion(canvas, source, effectBounds, blurRadius(intensity), maxBlurWorkingEdge)
            Effect.PIXELATE -> drawPixelatedRegion(canvas, source, effectBounds, pixelBlockSize(intensity))
        }
    }

    /**
     * Clears [target] and draws only the COLOR regions into it: inverted ones first,
     * then the others clipped to their paths. Does nothing for empty or immutable bitmaps.
     */
    fun drawColorFillsInto(target: Bitmap, regions: List<Region>) {
        // eraseColor and drawing need a mutable bitmap, so immutable or empty targets are left
        // untouched.
        if (target.width <= 0 || target.height <= 0 || !target.isMutable) return
        target.eraseColor(Color.TRANSPARENT)
        val canvas = Canvas(target)
        for (region in regions) {
            // Same two-pass order as compose, but BLUR and PIXELATE regions are skipped.
            if (!region.inverted || region.effect != Effect.COLOR) continue
            val bounds = RectF()
            region.path.computeBounds(bounds, true)
            if (bounds.isEmpty) continue
            canvas.drawColor(region.fillColor)
            canvas.drawPath(region.path, CLEAR_PATH_PAINT)
        }
        for (region in regions) {
            if (region.inverted || region.effect != Effect.COLOR) continue
            val bounds = RectF()
            region.path.computeBounds(bounds, true)
            if (bounds.isEmpty) continue
            canvas.save()
            canvas.clipPath(region.path)
            canvas.drawColor(region.fillColor)
            canvas.restore()
        }
    }

    /**
     * Composes [regions] from [base] and draws the result back onto [base].
     */
    fun bakeOnto(
        base: Bitmap,
        regions: List<Region>,
        maxBlurWorkingEdge: Int = MAX_BLUR_EXPORT_EDGE_PX,
    ): Bitmap {
        if (regions.isEmpty() || base.width <= 0 || base.height <= 0) return base
        val composed = compose(base, regions, maxBlurWorkingEdge)
        // Pixels compose left transparent draw nothing, so those parts of base keep their original
        // content.
        Canvas(base).drawBitmap(composed, 0f, 0f, null)
        if (composed !== base && !composed.isRecycled) composed.recycle()
        return base
    }

    private val BLUR_DRAW_PAINT = Paint(Paint.FILTER_BITMAP_FLAG)

    /**
     * Crops [pathBounds] (padded by the radius) from [source], blurs it and draws it onto [canvas].
     * The working bitmap is scaled down so its longest edge is at most [maxBlurWorkingEdge].
     */
    private fun drawBlurredRegion(
        canvas: Canvas,
        source: Bitmap,
        pathBounds: RectF,
        radius: Int,
        maxBlurWorkingEdge: Int = MAX_BLUR_PREVIEW_EDGE_PX,
    ) {
        // Padding by the radius plus 2 lets pixels near the path edge be blurred with their
        // neighbours outside it.
        val padding = radius + 2
        val destRect = clampRegion(pathBounds, source.width, source.height, padding) ?: return
        var source0 = Bitmap.createBitmap(source, destRect.left, destRect.top, destRect.width(), destRect.height())
        var blurRadius = radius
        val maxEdge = max(destRect.width(), destRect.height())
        val workingCap = max(1, maxBlurWorkingEdge)
        // Example: a 1024×600 crop with a cap of 512 gives scale 0.5, a 512×300 working bitmap and
        // radius 20 shrunk to 10.
        if (maxEdge > workingCap) {
            val scale = workingCap.toFloat() / maxEdge.toFloat()
            val scaledWidth = max(1, (destRect.width() * scale).toInt())
            val scaledHeight = max(1, (destRect.height() * scale).toInt())
            val scaled = Bitmap.createScaledBitmap(source0, scaledWidth, scaledHeight, true)
            if (scaled !== source0 && source0 !== source) source0.recycle()
            source0 = scaled
            blurRadius = max(1, (radius * scale).toInt())
        }
        // Falls back to the uncopied bitmap if copy returns null.
        val working = source0.copy(Bitmap.Config.ARGB_8888, true) ?: source0
        val blurred = StackBlur.process(working, blurRadius)
        val opaque = forceOpaque(blurred)
        // Scales the blurred result back up to the crop size when it was downscaled.
        val drawBitmap = if (opaque.width != destRect.width() || opaque.height != destRect.height()) {
            Bitmap.createScaledBitmap(opaque, destRect.width(), destRect.height(), true)
        } else {
            opaque
        }
        canvas.drawBitmap(drawBitmap, destRect.left.toFloat(), destRect.top.toFloat(), null)
        // The set skips bitmaps that appear more than once in the list, so none is recycled twice,
        // and source itself is never recycled.
        val recycled = mutableSetOf<Bitmap>()
        for (bmp in listOf(drawBitmap, opaque, blurred, working, source0)) {
            if (bmp !== source && recycled.add(bmp)) bmp.recycle()
        }
    }

    private fun drawPixelatedRegion(canvas: Canvas, source: Bitmap, pathBounds: RectF, blockSize: Int) {
        val destRect = clampRegion(pathBounds, source.width, source.height, padding = 0) ?: return
        val region = Bitmap.createBitmap(source, destRect.left, destRect.top, destRect.width(), destRect.height())
        val pixelated = pixelate(region, blockSize)
        val opaque = forceOpaque(pixelated)
        canvas.drawBitmap(opaque, destRect.left.toFloat(), destRect.top.toFloat(), null)
        if (opaque !== pixelated) opaque.recycle()
        if (pixelated !== region) pixelated.recycle()
        if (region !== source) region.recycle()
    }

    /** Sets every pixel's alpha to 0xFF, working on a mutable copy when [bitmap] is immutable. */
    private fun forceOpaque(bitmap: Bitmap): Bitmap {
        val width = bitmap.width
        val height = bitmap.height
        if (width <= 0 || height <= 0) return bitmap
        // Falls back to returning the input untouched if the mutable copy fails.
        val working = if (bitmap.isMutable) bitmap else bitmap.copy(Bitmap.Config.ARGB_8888, true) ?: return bitmap
        val pixels = IntArray(width * height)
        working.getPixels(pixels, 0, width, 0, 0, width, height)
        for (i in pixels.indices) {
            // Or-ing in 0xFF000000 keeps RGB and sets alpha to full, so the effect fully hides
            // what lies beneath when drawn over the frame in bakeOnto.
            pixels[i] = pixels[i] or 0xFF000000.toInt()
        }
        working.setPixels(pixels, 0, width, 0, 0, width, height)
        return working
    }

    private fun pixelate(source: Bitmap, blockSize: Int): Bitmap {
        val width = source.width
        val height = source.height
        // Example: a 100-pixel-wide crop with block size 16 shrinks to 6 columns; the unfiltered
        // upscale back to 100 repeats each sample as a block.
        val scaledWidth = max(1, width / blockSize)
        val scaledHeight = max(1, height / blockSize)
        val scaled = Bitmap.createScaledBitmap(source, scaledWidth, scaledHeight, true)
        val upscaled = Bitmap.createScaledBitmap(scaled, width, height, false)
        if (scaled !== source) scaled.recycle()
        return upscaled
    }

    /** Maps an intensity of 0–100 to a blur radius of 1–25. */
    fun blurRadius(intensity: Int): Int {
        // Example: intensity 50 gives 50*25/100 = 12; intensity 0 or below gives 0, raised to 1.
        val clamped = intensity.coerceIn(0, 100)
        return max(1, clamped * 25 / 100)
    }

    /**
     * Maps intensity 0–100 to a block size of 2–32; for example 50 gives 16, and anything up to 6
     * gives the floor of 2.
     */
    fun pixelBlockSize(intensity: Int): Int {
        val clamped = intensity.coerceIn(0, 100)
        return max(2, clamped * 32 / 100)
    }

    /**
     * True when every pixel on a 5×5 sample grid is fully transparent, or when [sample]
     * is recycled or empty. Returns false if reading a pixel fails.
     */
    fun isBlankFrameSample(sample: Bitmap): Boolean {
        if (sample.isRecycled || sample.width <= 0 || sample.height <= 0) return true
        return try {
            val w = sample.width
            val h = sample.height
            val stepsVertical = BLANK_SAMPLE_STEPS - 1
            for (step in 0 until BLANK_SAMPLE_STEPS) {
                // Example: height 101 gives rows 0, 25, 50, 75 and 100, so the first and last rows
                // are both sampled.
                val y = step * (h - 1) / stepsVertical
                for (sampleX in 0 until BLANK_SAMPLE_STEPS) {
                    val x = sampleX * (w - 1) / (BLANK_SAMPLE_STEPS - 1)
                    // Shifting right by 24 leaves the alpha byte; any nonzero alpha means the
                    // frame is not blank.
                    if ((sample.getPixel(x, y) ushr 24) != 0) return false
                }
            }
            true
        } catch (_: Throwable) {
            false
        }
    }

    /**
     * Pads by whole pixels after flooring and ceiling, then clamps to the frame; for example left
     * 10.4 with padding 3 gives 7. Returns null when nothing is left inside the frame.
     */
    private fun clampRegion(bounds: RectF, frameWidth: Int, frameHeight: Int, padding: Int): Rect? {
        val left = max(0, floor(bounds.left).toInt() - padding)
        val top = max(0, floor(bounds.top).toInt() - padding)
        val right = min(frameWidth, ceil(bounds.right).toInt() + padding)
        val bottom = min(frameHeight, ceil(bounds.bottom).toInt() + padding)
        if (right <= left || bottom <= top) return null
        return Rect(left, top, right, bottom)
    }
}
