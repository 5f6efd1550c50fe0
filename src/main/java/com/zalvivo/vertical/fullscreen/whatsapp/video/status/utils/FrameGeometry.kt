package com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.sin

/**
 * Frame geometry shared by preview and export: scale (fit/cover), zoom, pan,
 * then rotation about the frame center with [rotationCoverScale].
 */
object FrameGeometry {

    const val MIN_ZOOM_PERCENT = 50
    const val MAX_ZOOM_PERCENT = 200

    /**
     * Also maps negatives: -90 becomes 270.
     */
    fun normalizeDegrees(degrees: Int): Int = ((degrees % 360) + 360) % 360

    fun clampZoomPercent(zoomPercent: Int): Int =
        zoomPercent.coerceIn(MIN_ZOOM_PERCENT, MAX_ZOOM_PERCENT)

    /** Even dimensions (at least 2), long edge capped at [maxEdgePx] when positive. */
    fun evenSize(width: Float, height: Float, maxEdgePx: Int): Pair<Int, Int> {
        val w = if (width < 2f) 2f else width
        val h = if (height < 2f) 2f else height
        val long = max(w, h)
        // Example: 1920×1080 capped at 720 gives scale 0.375, so 720×405, then 720×404 after
        // rounding down to even.
        val scale = if (maxEdgePx <= 0 || long <= maxEdgePx) 1f else maxEdgePx / long
        // Round, then drop to even. Even sizes suit 4:2:0 chroma subsampling.
        val ow = (max(2, ((w * scale).roundToInt() / 2) * 2))
        val oh = (max(2, ((h * scale).roundToInt() / 2) * 2))
        return ow to oh
    }

    /**
     * Output size in the frame's aspect after rotation. FIT contains the whole rotated
     * source; COVER fits inside it.
     */
    fun outputSize(
        sourceWidth: Int,
        sourceHeight: Int,
        rotationDegrees: Int,
        frameWidth: Float,
        frameHeight: Float,
        cover: Boolean,
        maxEdgePx: Int
    ): Pair<Int, Int> {
        val rot = normalizeDegrees(rotationDegrees)
        // Only quarter turns swap the sides; other angles keep the unrotated source size.
        val swap = rot == 90 || rot == 270
        var dw = if (swap) sourceHeight.toFloat() else sourceWidth.toFloat()
        if (dw < 1f) dw = 1f
        var dh = if (swap) sourceWidth.toFloat() else sourceHeight.toFloat()
        if (dh < 1f) dh = 1f
        // Guards against division by a zero or near-zero frame height.
        val frameAspect = frameWidth / (if (frameHeight < 0.01f) 0.01f else frameHeight)
        val fa = if (frameAspect < 0.01f) 0.01f else frameAspect
        val content = dw / dh
        var ow: Float
        var oh: Float
        // Example for 1920×1080 content in a 9:16 frame (fa 0.5625): FIT keeps the width, giving
        // 1920×3413 (later even-rounded and capped). COVER keeps the height, giving 607.5×1080,
        // which becomes 608×1080.
        if (cover xor (content > fa)) {
            ow = dw
            oh = dw / fa
        } else {
            oh = dh
            ow = dh * fa
        }
        return evenSize(ow, oh, maxEdgePx)
    }

    /** Base scale mapping [sourceWidth]×[sourceHeight] onto [frameWidth]×[frameHeight]. */
    fun baseScale(sourceWidth: Float, sourceHeight: Float, frameWidth: Float, frameHeight: Float, cover: Boolean): Float {
        val swS = if (sourceWidth < 1f) 1f else sourceWidth
        val shS = if (sourceHeight < 1f) 1f else sourceHeight
        // Cover takes the larger ratio so both sides are filled; fit takes the smaller so both
        // sides fit.
        return if (cover) max(frameWidth / swS, frameHeight / shS) else min(frameWidth / swS, frameHeight / shS)
    }

    /**
     * Uniform scale so content rotated by [degrees] still covers the frame
     * (no black corners); 1f when not rotated.
     */
    fun rotationCoverScale(degrees: Int, frameWidth: Float, frameHeight: Float): Float {
        val r = normalizeDegrees(degrees)
        if (r == 0) return 1f
        val fw = if (frameWidth < 1f) 1f else frameWidth
        val fh = if (frameHeight < 1f) 1f else frameHeight
        val rad = Math.toRadians(r.toDouble())
        val c = abs(cos(rad)).toFloat()
        val s = abs(sin(rad)).toFloat()
        // Extent of the rotated frame relative to the frame, per axis.
        return max(s * fh / fw + c, s * fw / fh + c)
    }

    /**
     * Matrix mapping the source frame (sourceWidth×sourceHeight) into the frame
     * (frameWidth×frameHeight), rotating only the source content about the frame
     * center. Used by [renderFramed].
     */
    fun sourceToFrameMatrix(
        sourceWidth: Int,
        sourceHeight: Int,
        frameWidth: Int,
        frameHeight: Int,
        rotationDegrees: Int,
        cover: Boolean,
        cropOffsetX: Float = 0.5f,
        cropOffsetY: Float = 0.5f,
        cropZoomPercent: Int = 100
    ): Matrix {
        val sw = if (sourceWidth < 1) 1f else sourceWidth.toFloat()
        val sh = if (sourceHeight < 1) 1f else sourceHeight.toFloat()
        val fw = if (frameWidth < 1) 1f else frameWidth.toFloat()
        val fh = if (frameHeight < 1) 1f else frameHeight.toFloat()
        val zoom = clampZoomPercent(cropZoomPercent) / 100f
        val bs = baseScale(sw, sh, fw, fh, cover)
        val scale = bs * zoom
        // Offset 0.5 centers the content and 0 aligns it to the left/top. When the scaled content
        // is larger than the frame, the term is negative and shifts it left/up.
        val dx = ((fw - sw * scale) * cropOffsetX.coerceIn(0f, 1f))
        val dy = ((fh - sh * scale) * cropOffsetY.coerceIn(0f, 1f))
        val m = Matrix()
        // Order matters. Scale and pan come first in frame space, then cover-scale and rotation
        // about the frame center, so the pan is never rotated.
        m.setScale(scale, scale)
        m.postTranslate(dx, dy)
        val r = normalizeDegrees(rotationDegrees)
        if (r != 0) {
            val rc = rotationCoverScale(r, fw, fh)
            m.postScale(rc, rc, fw / 2f, fh / 2f)
            m.postRotate(r.toFloat(), fw / 2f, fh / 2f)
        }
        return m
    }

    /**
     * Renders [source] into a [outWidth]×[outHeight] bitmap (opaque black padding),
     * applying the same rotation/scale/crop policy as [sourceToFrameMatrix].
     */
    fun renderFramed(
        source: Bitmap,
        outWidth: Int,
        outHeight: Int,
        rotationDegrees: Int,
        cover: Boolean,
        cropOffsetX: Float = 0.5f,
        cropOffsetY: Float = 0.5f,
        cropZoomPercent: Int = 100
    ): Bitmap {
        val out = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(out)
        // Black shows wherever content does not reach: FIT letterboxing, zoom below 100, or
        // rotation.
        canvas.drawColor(Color.BLACK)
        val m = sourceToFrameMatrix(
            source.width, source.height, outWidth, outHeight,
            rotationDegrees, cover, cropOffsetX, cropOffsetY, cropZoomPercent
        )
        // The filter flag gives bilinear sampling when scaling; anti-alias smooths the rotated
        // edges.
        canvas.drawBitmap(source, m, Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG))
        return out
    }
}
