/*
 * Maps a quality level to a fresh EncodeConfig whose bitrate, watermark width and frame-size caps
 * rise from Low to High. Each call builds a new object, so callers can mutate it freely.
 * ExportParams.toEncodeConfig uses only Medium and later replaces its bitrate and watermark width.
 */
package video.export

object EncodePresets {
    enum class QualityLevel {
        Low, Medium, High
    }

    fun createEncodeConfig(quality: QualityLevel): EncodeConfig {
        return when (quality) {
            QualityLevel.Low -> EncodeConfig().apply {
                bitrate = 1600
                waterMarkWidth = 150
                widthMax = 1288
                heightMax = 600
            }
            QualityLevel.Medium -> EncodeConfig().apply {
                bitrate = 1800
                waterMarkWidth = 160
                widthMax = 1502
                heightMax = 700
            }
            QualityLevel.High -> EncodeConfig().apply {
                bitrate = 2000
                waterMarkWidth = 170
                widthMax = 1794
                heightMax = 808
            }
        }
    }
}
