/*
 * Turns launch extras into an export request and then into an encoder config. fromIntent reads and
 * clamps each extra, and returns null when there is no source Uri. toEncodeConfig starts from the
 * Medium preset and copies and re-clamps the fields. It then applies the bitrate and resolution
 * preferences and picks the watermark mode from purchase state. Resolution must be applied before
 * the watermark width, because that width is derived from heightMax.
 */
package video.export

import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.core.content.IntentCompat

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.PhUtils
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.PrefHelper
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.Utils

/**
 * Extras carried on the launch [android.content.Intent] plus the funnel that turns
 * them into an [EncodeConfig] (bitrate/watermark/resolution resolved from
 * prefs + Premium).
 */
data class ExportParams(
    val sourceUri: Uri,
    val isVideo: Boolean,
    val trimStartMs: Int,
    val trimEndMs: Int,
    val durationSec: Int,
    val aspectRatioX: Float,
    val aspectRatioY: Float,
    val rotationDegrees: Int,
    val shouldCrop: Boolean,
    val cropOffsetX: Float,
    val cropOffsetY: Float,
    val cropZoomPercent: Int,
    val musicUri: Uri?,
    val audioVolume: Int,
    val maskRegions: List<MaskRegion>,
    val filterPreset: FilterPreset,
    val filterIntensity: Int,
) {
    /** Resolved trim end in ms; 0 for non-video sources. */
    fun computeEndMs(): Int {
        if (!isVideo) return 0
        return if (trimEndMs > trimStartMs) {
            trimEndMs
        } else {
            // Without a usable trim end, the clip spans durationSec from trimStart, and a duration
            // below 1 counts as 1; for example, trimStart 3000 with trimEnd 3000 and durationSec 0
            // gives 4000.
            trimStartMs + (if (durationSec < 1) 1 else durationSec) * 1000
        }
    }

    /** Funnel into the canonical EncodeConfig (bitrate/watermark/etc. + Premium). */
    fun toEncodeConfig(context: Context): EncodeConfig {
        // Only this preset's frame-size caps can survive, as fallbacks when the resolution pref
        // does not parse; bitrate and waterMarkWidth are always overwritten below.
        val config = EncodePresets.createEncodeConfig(EncodePresets.QualityLevel.Medium)
        config.videoUri = sourceUri
        config.startMs = if (isVideo) trimStartMs else 0
        config.endMs = if (isVideo) computeEndMs() else 0

        // Bitrate pref is stored as a string; a non-numeric value falls back to the default.
        config.bitrate = PrefHelper.getString(context, "bitrate_config", "2000").toIntOrNull() ?: 2000
        // This is the libx264 speed preset, separate from the color grade held in filterName.
        config.filterPreset = "fast"

        // Music (background audio) + crop - passed straight through to the encoder.
        config.musicUri = musicUri
        config.audioVolume = audioVolume.coerceIn(0, 100)
        config.rotationDegrees = rotationDegrees
        config.shouldCrop = shouldCrop
        config.shouldPad = !shouldCrop
        // Clamped again because ExportParams can be built directly without going through
        // fromIntent.
        config.cropOffsetX = cropOffsetX.coerceIn(0f, 1f)
        config.cropOffsetY = cropOffsetY.coerceIn(0f, 1f)
        config.cropZoomPercent = cropZoomPercent.coerceIn(50, 200)
        // Ratio scaled by 100, at least 2, rounded down to the nearest even value.
        config.ratioWidth = ((aspectRatioX * 100).toInt().let { if (it < 2) 2 else it } / 2) * 2
        config.ratioHeight = ((aspectRatioY * 100).toInt().let { if (it < 2) 2 else it } / 2) * 2

        // Mask regions and color grade.
        config.maskRegions = maskRegions
        config.filterName = filterPreset.name
        config.filterIntensity = filterIntensity.coerceIn(0, 100)

        // Resolution
        val resolutionPref = PrefHelper.getString(context, "resolution_config", "1550x720")
        val resolutionParts = resolutionPref.split("x")
        // A pref such as "1081x721" yields 1080x720. Without exactly two parts, both caps keep the
        // preset values, and an unparsable part keeps only that dimension's preset value.
        if (resolutionParts.size == 2) {
            resolutionParts[0].toIntOrNull()?.let { config.widthMax = it / 2 * 2 }
            resolutionParts[1].toIntOrNull()?.let { config.heightMax = it / 2 * 2 }
        }

        // Watermark mode: 1 by default; Premium users get 2 or 3 from their settings.
        var waterMarkMode = 1
        // Without an active purchase the mode stays 1 whatever the prefs hold; with one, the
        // boolean pref takes priority over an existing custom watermark file.
        if (PhUtils.hasActivePurchase()) {
            if (PrefHelper.getBoolean(context, "watermark_config", false)) {
                waterMarkMode = 2
            } else if (Utils.getCustomWatermark(context).exists()) {
                waterMarkMode = 3
            }
        }
        config.waterMarkMode = waterMarkMode
        // A quarter of heightMax floored to even; for example, 720 gives 180 and 700 gives 174.
        config.waterMarkWidth = config.heightMax / 4 / 2 * 2
        return config
    }

    companion object IntentReader {
        /** Parses the launch [intent] into [ExportParams], or null when the file_uri extra is absent. */
        fun fromIntent(intent: Intent): ExportParams? {
            val uri = IntentCompat.getParcelableExtra(intent, "file_uri", Uri::class.java) ?: return null
            val isVideo = intent.getBooleanExtra("is_video", true)
            val trimStart = intent.getIntExtra("trim_start_ms", 0).coerceAtLeast(0)
            // The end never precedes the start, so an absent end equals trimStart and computeEndMs
            // falls back to the duration.
            val trimEnd = intent.getIntExtra("trim_end_ms", 0).coerceAtLeast(trimStart)
            val duration = when {
                !isVideo -> 0
                else -> {
                    val secs = intent.getIntExtra("video_duration_seconds", 0).coerceAtLeast(0)
                    // A missing duration is derived from the trim span rounded up to whole
                    // seconds; for example, 0 to 2500 ms gives 3. The final clamp keeps videos at
                    // 1 or more and non-video at 0.
                    if (secs > 0) secs else ((trimEnd - trimStart).coerceAtLeast(0) + 999) / 1000
                }
            }.coerceAtLeast(if (isVideo) 1 else 0)
            return ExportParams(
                sourceUri = uri,
                isVideo = isVideo,
                trimStartMs = trimStart,
                trimEndMs = trimEnd,
                durationSec = duration,
                aspectRatioX = intent.getFloatExtra("aspect_ratio_x", 9f).coerceAtLeast(0.01f),
                aspectRatioY = intent.getFloatExtra("aspect_ratio_y", 16f).coerceAtLeast(0.01f),
                rotationDegrees = intent.getIntExtra("rotation_degrees", 0),
                shouldCrop = intent.getBooleanExtra("should_crop", false),
                cropOffsetX = intent.getFloatExtra("crop_offset_x", 0.5f).coerceIn(0f, 1f),
                cropOffsetY = intent.getFloatExtra("crop_offset_y", 0.5f).coerceIn(0f, 1f),
                cropZoomPercent = intent.getIntExtra("crop_zoom_percent", 100).coerceIn(50, 200),
                musicUri = IntentCompat.getParcelableExtra(intent, "music_uri", Uri::class.java),
                audioVolume = intent.getIntExtra("audio_volume", 100).coerceIn(0, 100),
                maskRegions = IntentCompat.getParcelableArrayListExtra(intent, "mask_regions", MaskRegion::class.java)
                    ?: emptyList(),
                filterPreset = FilterPreset.findByName(intent.getStringExtra("filter_preset")),
                filterIntensity = intent.getIntExtra("filter_intensity", 100).coerceIn(0, 100)
            )
        }
    }
}
