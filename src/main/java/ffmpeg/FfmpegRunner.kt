package ffmpeg

import com.arthenica.ffmpegkit.FFmpegKit
import com.arthenica.ffmpegkit.FFmpegSession

/**
 * Runs one ffmpeg command line through FFmpegKit on the calling thread and returns the finished
 * session (return code and output). Log and statistics callbacks are the global ones set in
 * FFmpegKitConfig.
 */
object FfmpegRunner {

    fun execute(command: String): FFmpegSession = FFmpegKit.execute(command)
}
