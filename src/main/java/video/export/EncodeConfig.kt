/*
 * Holds every setting of one export as public mutable fields with defaults. EncodePresets creates
 * it with tiered values, and ExportParams.toEncodeConfig then overwrites most fields from the
 * launch extras and preferences. toString renders the state for logging, printing the codec names
 * and a rotate flag as fixed text rather than reading them from fields.
 */
package video.export

import android.net.Uri

/**
 * FFmpeg processing configuration.
 */
class EncodeConfig {
    @JvmField var videoUri: Uri? = null
    /**
     * Trim bounds in milliseconds; toEncodeConfig leaves both at 0 for non-video sources.
     */
    @JvmField var startMs: Int = 0
    @JvmField var endMs: Int = 0

    // Rotation settings.
    @JvmField var rotationDegrees: Int = 0

    /**
     * Stays 0 unless set; every preset and toEncodeConfig replace it.
     */
    @JvmField var bitrate: Int = 0
    @JvmField var shouldCrop: Boolean = false
    /**
     * toEncodeConfig always sets this to the inverse of shouldCrop.
     */
    @JvmField var shouldPad: Boolean = false

    // Music (background audio) settings.
    @JvmField var musicUri: Uri? = null

    // Crop window parameters default to the center crop (0.5, 0.5, 100).
    @JvmField var cropOffsetX: Float = 0.5f
    @JvmField var cropOffsetY: Float = 0.5f
    // Zoom percent: 50-200.
    @JvmField var cropZoomPercent: Int = 100

    // Watermark: 1 = Default, 2 = Custom, 3 = Custom Image.
    @JvmField var waterMarkMode: Int = 1
    @JvmField var waterMarkWidth: Int = 200
    @JvmField var widthMax: Int = 1548
    @JvmField var heightMax: Int = 720
    /**
     * toEncodeConfig fills these with the aspect ratio times 100, floored to an even number of at
     * least 2; for example, 9:16 becomes 900 and 1600.
     */
    @JvmField var ratioWidth: Int = 160
    @JvmField var ratioHeight: Int = 76

    // libx264 mid preset.
    @JvmField var filterPreset: String = "medium"

    // Audio volume percent, 0-100.
    @JvmField var audioVolume: Int = 100

    // Mask regions passed through from ExportParams.
    @JvmField var maskRegions: List<MaskRegion> = emptyList()

    // Color grade preset name (a FilterPreset name).
    @JvmField var filterName: String = ""

    // Filter intensity percent, 0-100.
    @JvmField var filterIntensity: Int = 100

    /**
     * Mask regions are logged only as a count, not their contents.
     */
    override fun toString(): String {
        return "EncodeConfig{" +
                "videoUri=" + videoUri +
                ", startMs=" + startMs +
                ", endMs=" + endMs +
                ", shouldRotate=false" +
                ", rotationDegrees=" + rotationDegrees +
                ", bitrate=" + bitrate +
                ", shouldCrop=" + shouldCrop +
                ", shouldPad=" + shouldPad +
                ", cropOffsetX=" + cropOffsetX +
                ", cropOffsetY=" + cropOffsetY +
                ", cropZoomPercent=" + cropZoomPercent +
                ", waterMarkMode=" + waterMarkMode +
                ", videoCodec='libx264'" +
                ", audioCodec='aac'" +
                ", waterMarkWidth=" + waterMarkWidth +
                ", widthMax=" + widthMax +
                ", heightMax=" + heightMax +
                ", ratioWidth=" + ratioWidth +
                ", ratioHeight=" + ratioHeight +
                ", maskRegions=" + maskRegions.size +
                ", filterPreset='" + filterName + '\'' +
                ", filterIntensity=" + filterIntensity +
                '}'
    }
}
