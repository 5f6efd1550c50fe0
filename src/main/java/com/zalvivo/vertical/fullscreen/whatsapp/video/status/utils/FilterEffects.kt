/*
 * Filters bitmaps through an FFmpeg filter graph. The path runs in order: optionally downscale the
 * bitmap, write it as a JPEG into a cache subdirectory, run a one-frame FFmpeg command, then
 * decode the output. exportFfmpegFilter supplies either the preset's own filter or a gblur whose
 * sigma scales with the image's long edge. buildArtisticFilterGraph labels that filter and, below
 * full intensity, blends non-blur presets over the original. Every failure path in
 * applyFfmpegToBitmap returns the untouched source, and its finally block deletes the temporary
 * files.
 */
package com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.util.Log
import android.view.View
import ffmpeg.FfmpegRunner
import video.export.FilterPreset
import java.io.File
import java.io.FileOutputStream
import java.util.Locale
import java.util.UUID
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Bitmap / FFmpeg filter chain for preview frames and export.
 *
 * Preview uses the same FFmpeg graph as export.
 */
object FilterEffects {

    private const val TAG = "FilterEffects"
    private const val CACHE_DIR = "filter_effects"
    /** Reference long edge (px) for preview frames and blur scaling. */
    const val PREVIEW_MAX_EDGE_PX = 720
    private const val JPEG_QUALITY = 92
    const val DEFAULT_INTENSITY = 100

    /**
     * Sigma reached at intensity 100 on a 720 px long edge; it shrinks or grows linearly with
     * both.
     */
    private val BLUR_SIGMA_MAX = 4f

    private fun cacheDir(context: Context): File {
        // externalCacheDir can be null, so this falls back to internal cache; if mkdirs fails,
        // writeJpeg later fails and the source is returned.
        val base = context.externalCacheDir ?: context.cacheDir
        val dir = File(base, CACHE_DIR)
        dir.mkdirs()
        return dir
    }

    /**
     * Example: 150 becomes 100 and -5 becomes 0, so 0 always means "no filter" to the callers.
     */
    fun clampIntensity(intensity: Int): Int = intensity.coerceIn(0, 100)

    private fun downscaleIfNeeded(source: Bitmap, maxEdgePx: Int): Bitmap {
        val longEdge = max(source.width, source.height)
        // Returns the same instance when no scaling is needed; applyFfmpegToBitmap relies on that
        // identity to decide whether to recycle.
        if (longEdge <= maxEdgePx || maxEdgePx <= 0) return source
        val scale = maxEdgePx.toFloat() / longEdge
        // Example: 1920×1080 with a 720 cap gives scale 0.375 and 720×405; max(1, …) keeps a very
        // thin side from rounding to zero.
        val w = max(1, (source.width * scale).roundToInt())
        val h = max(1, (source.height * scale).roundToInt())
        return Bitmap.createScaledBitmap(source, w, h, true)
    }

    /**
     * Clears the layer type and, on API 31+, the render effect of [target].
     */
    fun clearPreviewEffects(target: View) {
        target.setLayerType(View.LAYER_TYPE_NONE, null)
        // setRenderEffect only exists from API 31, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            target.setRenderEffect(null)
        }
    }

    /**
     * FFmpeg filter for [preset] at [intensity], or null when nothing applies.
     * Blur is scaled by [longEdgePx] relative to [PREVIEW_MAX_EDGE_PX].
     */
    fun exportFfmpegFilter(
        preset: FilterPreset,
        intensity: Int,
        longEdgePx: Int = PREVIEW_MAX_EDGE_PX
    ): String? {
        // Intensity only gates here; for non-blur presets the opacity is applied later by
        // wrapArtisticFilter.
        if (preset.isNone || clampIntensity(intensity) <= 0) return null
        if (preset == FilterPreset.BLUR) return blurFfmpegFilter(intensity, longEdgePx)
        val base = preset.ffmpegFilter
        return base.takeIf { it.isNotBlank() }
    }

    /**
     * Blur only: sigma grows with [longEdgePx] relative to [PREVIEW_MAX_EDGE_PX] and
     * scales with the intensity.
     */
    fun blurFfmpegFilter(intensity: Int, longEdgePx: Int = PREVIEW_MAX_EDGE_PX): String {
        // Non-positive edges are treated as 1 px so sigma stays finite and positive.
        val edge = if (longEdgePx >= 1) longEdgePx else 1
        val edgeScale = edge.toFloat() / PREVIEW_MAX_EDGE_PX
        // Example: intensity 50 on a 1440 px edge gives 0.5 × 4 × 2 = 4, output
        // "gblur=sigma=4.000"; the 0.01 floor covers tiny edges.
        var sigma = clampIntensity(intensity) / 100f * BLUR_SIGMA_MAX * edgeScale
        if (sigma < 0.01f) sigma = 0.01f
        // Locale.US keeps a dot as decimal separator regardless of device locale.
        return "gblur=sigma=" + String.format(Locale.US, "%.3f", sigma)
    }

    /**
     * Labeled filter graph `[inLabel]…[outLabel];` for [preset], or null when nothing applies.
     */
    fun buildArtisticFilterGraph(
        preset: FilterPreset,
        intensity: Int,
        inLabel: String,
        outLabel: String,
        longEdgePx: Int = PREVIEW_MAX_EDGE_PX
    ): String? {
        if (preset.isNone) return null
        val inten = clampIntensity(intensity)
        if (inten <= 0) return null
        val filter = exportFfmpegFilter(preset, inten, longEdgePx) ?: return null
        // Blur already scales with intensity through sigma, so only other presets get the opacity
        // blend.
        return when (preset) {
            FilterPreset.BLUR ->
                "[${inLabel}]${filter}[${outLabel}];"
            else -> wrapArtisticFilter(filter, inten, inLabel, outLabel)
        }
    }

    /** Blends the filtered stream over the original with opacity intensity / 100. */
    private fun wrapArtisticFilter(
        filterBody: String,
        intensity: Int,
        inLabel: String,
        outLabel: String
    ): String? {
        val inten = intensity.coerceIn(0, 100)
        if (inten <= 0) return null
        if (inten >= 100) return "[$inLabel]$filterBody[$outLabel];"

        // Example: intensity 40, inLabel 0:v, outLabel out gives
        // "[0:v]split[0:v_o][0:v_t];[0:v_t]body[0:v_f];[0:v_f][0:v_o]blend=all_mode=normal:all_opacity=0.400[out];".
        // The helper labels derive from inLabel, so each input label should appear once per graph.
        val opacity = String.format(Locale.US, "%.3f", inten / 100f)
        val orig = "${inLabel}_o"
        val tmp = "${inLabel}_t"
        val filt = "${inLabel}_f"
        return buildString {
            append("[").append(inLabel).append("]")
            append("split[").append(orig).append("][").append(tmp).append("];")
            append("[").append(tmp).append("]").append(filterBody).append("[").append(filt).append("];")
            append("[").append(filt).append("][").append(orig).append("]")
            append("blend=all_mode=normal:all_opacity=").append(opacity)
            append("[").append(outLabel).append("];")
        }
    }

    /**
     * Runs the export filter graph on [source] via FFmpeg and returns the decoded result,
     * or [source] when nothing applies or a step fails.
     */
    fun applyFfmpegToBitmap(
        context: Context,
        source: Bitmap,
        preset: FilterPreset,
        intensity: Int,
        maxEdgePx: Int = 0
    ): Bitmap {
        val inten = clampIntensity(intensity)
        if (preset.isNone || inten <= 0) return source
        // A recycled bitmap cannot be compressed, so it is returned as is.
        if (source.isRecycled) return source

        val working = if (maxEdgePx > 0) downscaleIfNeeded(source, maxEdgePx) else source
        val dir = cacheDir(context)
        // Random names keep concurrent calls from overwriting each other's files.
        val inFile = File(dir, "in_${UUID.randomUUID()}.jpg")
        val outFile = File(dir, "out_${UUID.randomUUID()}.jpg")

        return try {
            // Early returns inside try still run finally, so temp files are removed on every path.
            if (!writeJpeg(working, inFile)) return source
            val filterChain = buildArtisticFilterGraph(
                preset = preset,
                intensity = inten,
                inLabel = "0:v",
                outLabel = "out",
                longEdgePx = max(working.width, working.height)
            ) ?: return source
            // The trailing separator is dropped so the graph ends at the [out] label that -map
            // selects.
            val videoChain = filterChain.trimEnd(';')
            val cmd = String.format(
                Locale.US,
                "-y -i \"%s\" -filter_complex \"%s\" -map \"[out]\" -frames:v 1 -q:v 2 \"%s\"",
                inFile.absolutePath,
                videoChain,
                outFile.absolutePath
            )
            val result = FfmpegRunner.execute(cmd)
            // A null return code differs from 0 and therefore counts as failure.
            val rc = result.returnCode?.value
            if (rc != 0 || !outFile.exists()) {
                Log.e(TAG, "applyFfmpegToBitmap failed rc=$rc ${result.output}")
                return source
            }
            // Mutable so callers can draw on or modify the returned bitmap.
            val opts = BitmapFactory.Options().apply { inMutable = true }
            val decoded = BitmapFactory.decodeFile(outFile.absolutePath, opts)
                ?: run {
                    Log.e(TAG, "applyFfmpegToBitmap decode failed")
                    return source
                }
            decoded
        } catch (e: Exception) {
            Log.e(TAG, "applyFfmpegToBitmap error", e)
            source
        } finally {
            // Only the downscaled copy owned here is recycled, never the caller's source or the
            // decoded result.
            if (working !== source && !working.isRecycled) working.recycle()
            inFile.delete()
            outFile.delete()
        }
    }

    // ── Legacy API ──

    @Deprecated("Requires a Context; use the overload that takes one.")
    fun applyToBitmap(
        source: Bitmap,
        preset: FilterPreset,
        intensity: Int
    ): Bitmap {
        // Caller without Context — cannot use FFmpeg; return unchanged.
        Log.w(TAG, "applyToBitmap without Context — skipping artistic filter")
        if (!preset.isNone) clampIntensity(intensity)
        return source
    }

    /**
     * maxEdgePx 0 skips downscaling, so the filter runs at full resolution.
     */
    fun applyToBitmap(
        context: Context,
        source: Bitmap,
        preset: FilterPreset,
        intensity: Int,
        maxEdgePx: Int = 0
    ): Bitmap = applyFfmpegToBitmap(context, source, preset, intensity, maxEdgePx)

    private fun writeJpeg(bitmap: Bitmap, file: File): Boolean {
        return try {
            // compress's boolean is not checked; success is judged by a non-empty file instead.
            FileOutputStream(file).use { out ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out)
            }
            file.exists() && file.length() > 0
        } catch (e: Exception) {
            Log.e(TAG, "writeJpeg failed", e)
            false
        }
    }
}
