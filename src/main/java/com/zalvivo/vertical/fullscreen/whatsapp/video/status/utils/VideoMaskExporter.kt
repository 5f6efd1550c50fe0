/*
 * Turns polygon mask regions into PNG masks and an ffmpeg filter chain that applies blur,
 * pixelation or solid colour inside them. prepare renders one PNG per region into a cache
 * directory and returns files and regions in the same order. buildFilter takes that result and the
 * ffmpeg input index of the first mask file, so the caller must add the mask files as inputs in
 * that order. deleteQuietly removes the PNGs.
 */
package com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.Log
import java.io.File
import java.io.FileOutputStream
import java.util.Locale
import java.util.UUID
import kotlin.math.max
import video.export.MaskRegion

object VideoMaskExporter {

    private const val TAG = "VideoMaskExporter"

    /**
     * maskFiles[i] is the mask for regions[i]; both lists use the sorted order.
     */
    data class Prepared(
        val maskFiles: List<File>,
        val regions: List<MaskRegion>,
    )

    @JvmStatic
    fun prepare(
        regions: List<MaskRegion>,
        outWidth: Int,
        outHeight: Int,
        cacheDir: File,
    ): Prepared? {
        /**
         * Returns null when there is nothing to render or the size is not positive.
         */
        if (regions.isEmpty() || outWidth <= 0 || outHeight <= 0) return null
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            Log.e(TAG, "Cannot create mask cache dir")
            return null
        }
        /**
         * The sort is stable, so inverted regions move to the front and the others keep their
         * order; [A, B inverted, C] becomes [B, A, C], the order in which the filter stages run.
         */
        val sorted = regions.sortedBy { if (it.inverted) 0 else 1 }
        val pngs = ArrayList<File>(sorted.size)
        return try {
            for (region in sorted) {
                val png = renderMaskPng(region, outWidth, outHeight, cacheDir)
                    ?: throw IllegalStateException("Failed writing mask png")
                pngs.add(png)
            }
            Prepared(pngs, sorted)
        } catch (e: Exception) {
            Log.e(TAG, "Failed preparing video masks", e)
            // Partial output is removed, so a failed prepare leaves no mask files behind.
            pngs.forEach { it.delete() }
            null
        }
    }

    @JvmStatic
    fun deleteQuietly(prepared: Prepared?) {
        prepared?.maskFiles?.forEach {
            try {
                it.delete()
            } catch (_: Exception) {
            }
        }
    }

    /**
     * Build a chained ffmpeg filter from [inputLabel] through one stage per region, ending in [outputLabel].
     * Each region i uses mask input "[{maskInputStartIndex + i}:v]".
     * The final stage writes into [outputLabel].
     */
    @JvmStatic
    fun buildFilter(
        inputLabel: String,
        outputLabel: String,
        maskInputStartIndex: Int,
        outWidth: Int,
        outHeight: Int,
        prepared: Prepared,
    ): String {
        // prepare never returns empty regions, but a hand-built Prepared gets a pass-through copy.
        if (prepared.regions.isEmpty()) {
            return "[$inputLabel]copy[$outputLabel];"
        }
        val sb = StringBuilder()
        var currentIn = inputLabel
        val lastIndex = prepared.regions.size - 1
        for (i in prepared.regions.indices) {
            val region = prepared.regions[i]
            val isLast = i == lastIndex
            // Each intermediate label carries the index so that stages do not clash; only the last
            // stage writes outputLabel.
            val nextOut = if (isLast) outputLabel else "vm${i}"
            val blurBase = "vmb${i}"
            val blurTmp = "vmt${i}"
            val blurFaded = "vmfx${i}"
            val maskAlpha = "vmm${i}"
            val faded = "vmfa${i}"
            // With maskInputStartIndex 1, region 0 reads [1:v] and region 1 reads [2:v].
            val maskInputIndex = maskInputStartIndex + i
            sb.append("[$maskInputIndex:v]")
            // The mask becomes grayscale at output size, so alphamerge uses it as alpha: white
            // shows the effect and black keeps the input.
            sb.append("scale=$outWidth:$outHeight:flags=bilinear,format=gray[$maskAlpha];")
            // 1 = pixelate, 2 = solid color, anything else = blur
            when (region.type) {
                1 -> {
                    val block = MaskPreviewCompositor.pixelBlockSize(region.strength)
                    sb.append("[${currentIn}]split[$blurBase][$blurTmp];")
                    // Downscaling by block and upscaling with nearest-neighbour gives the
                    // pixelation; block 8 turns 1080 wide into 135 and back.
                    sb.append("[$blurTmp]scale=iw/$block:ih/$block,scale=$outWidth:$outHeight:flags=neighbor,format=yuva420p[$blurFaded];")
                    sb.append("[$blurFaded][$maskAlpha]alphamerge[$faded];")
                    sb.append("[$blurBase][$faded]overlay=format=auto[$nextOut];")
                }
                2 -> {
                    // Masking drops alpha bits, so 0xFFFF0000 becomes FF0000.
                    val hex = String.format(Locale.US, "%06X", region.color and 0xFFFFFF)
                    sb.append("color=c=0x${hex}:s=${outWidth}x${outHeight}:r=30,format=yuva420p[$blurFaded];")
                    sb.append("[$blurFaded][$maskAlpha]alphamerge[$faded];")
                    // The colour source does not depend on the input, so no split is needed before
                    // the overlay.
                    sb.append("[${currentIn}][$faded]overlay=format=auto[$nextOut];")
                }
                else -> {
                    val r = MaskPreviewCompositor.blurRadius(region.strength)
                    sb.append("[${currentIn}]split[$blurBase][$blurTmp];")
                    sb.append("[$blurTmp]boxblur=luma_radius=$r:chroma_radius=$r,format=yuva420p[$blurFaded];")
                    sb.append("[$blurFaded][$maskAlpha]alphamerge[$faded];")
                    sb.append("[$blurBase][$faded]overlay=format=auto[$nextOut];")
                }
            }
            // The next region starts from this stage's output, which chains the stages.
            currentIn = nextOut
        }
        return sb.toString()
    }

    private fun renderMaskPng(
        region: MaskRegion,
        outWidth: Int,
        outHeight: Int,
        cacheDir: File,
    ): File? {
        val pts = region.points
        val path = normalizedPath(pts, outWidth.toFloat(), outHeight.toFloat()) ?: return null
        val bmp = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp)
        // An inverted region draws a black polygon on a white backdrop, so the effect covers
        // everything outside the polygon.
        val backdrop = if (region.inverted) Color.WHITE else Color.BLACK
        val fill = if (region.inverted) Color.BLACK else Color.WHITE
        canvas.drawColor(backdrop)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = fill
        }
        canvas.drawPath(path, paint)
        // A random name keeps the files of separate prepare calls apart.
        val out = File(cacheDir, "mask_${UUID.randomUUID()}.png")
        return try {
            FileOutputStream(out).use { fos ->
                if (!bmp.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
                    out.delete()
                    // Returning here still closes the stream and runs the finally block.
                    return null
                }
            }
            out
        } catch (e: Exception) {
            Log.e(TAG, "Failed writing mask png", e)
            out.delete()
            null
        } finally {
            // The bitmap is recycled on every path, including the early return.
            if (!bmp.isRecycled) bmp.recycle()
        }
    }

    /** Closed polygon from normalized x/y pairs scaled to the given size; null for fewer than two points. */
    private fun normalizedPath(points: FloatArray, width: Float, height: Float): Path? {
        // Fewer than four floats means fewer than two points; an odd trailing float is ignored.
        if (points.size < 4) return null
        // Values are scaled by at least 1, so the points stay as given when a side is below 1.
        val scaleX = max(1.0f, width)
        val scaleY = max(1.0f, height)
        val count = points.size / 2
        val path = Path()
        path.moveTo(points[0] * scaleX, points[1] * scaleY)
        for (i in 1 until count) {
            val j = i * 2
            path.lineTo(points[j] * scaleX, points[j + 1] * scaleY)
        }
        path.close()
        return path
    }
}
