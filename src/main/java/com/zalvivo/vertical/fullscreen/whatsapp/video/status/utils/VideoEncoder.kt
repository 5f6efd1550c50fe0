/*
 * Turns an EncodeConfig into a single FFmpeg command line and runs it on a background thread, for
 * either a video or a still image shown as a video. Each run follows the same steps: clear the
 * cache directory, write the watermark PNG, and copy the content URIs into local files. It then
 * builds a filter graph for scaling, rotation, the optional artistic filter, masks and the
 * watermark overlay, and runs the command through FfmpegRunner. The output path, or null on
 * failure, goes to finishedListener. Log lines and progress are posted to the most recent Handler
 * as Bundles.
 */
package com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.Log
import com.arthenica.ffmpegkit.FFmpegKitConfig
import com.arthenica.ffmpegkit.LogCallback
import com.arthenica.ffmpegkit.StatisticsCallback
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.R
import ffmpeg.FfmpegRunner
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.Locale
import java.util.UUID
import kotlin.math.abs
import video.export.EncodeConfig
import video.export.FilterPreset

class VideoEncoder(
    private val context: Context,
    private val finishedListener: OnFfmpegFinishedListener?
) {

    /**
     * Working directory shared by the copied inputs, the prepared mask files and the encoded
     * output. prepareCache empties it at the start of every encode, so a previous output file must
     * be consumed before the next encode starts.
     */
    private val cachePath = File(context.externalCacheDir, CACHE_PATH_DIR)
    /**
     * Watermark image written by setWatermark. It always becomes FFmpeg input 1, right after the
     * source at input 0.
     */
    private val logoPath = File(context.externalCacheDir, "logo.png")

    /**
     * The Handler from the latest encode or encodeImage call. sendData posts nothing while it is
     * null, and a second call replaces it for any encode still running.
     */
    private var handler: Handler? = null

    /**
     * Returns at once. The work runs on a new plain thread, so finishedListener is invoked on that
     * thread, not on the caller's.
     */
    fun encode(config: EncodeConfig, handler: Handler) {
        this.handler = handler
        Thread {
            prepareCache()
            encodeInternal(config, handler)
        }.start()
    }

    fun encodeImage(config: EncodeConfig, handler: Handler) {
        this.handler = handler
        Thread {
            prepareCache()
            encodeImageInternal(config, handler)
        }.start()
    }

    /**
     * Must run before setWatermark because it deletes logoPath. A leftover logo would otherwise
     * survive a failed watermark write. Only direct entries of cachePath are removed.
     */
    private fun prepareCache() {
        if (cachePath.exists()) {
            deleteExistingDirFiles(cachePath)
        } else {
            createCacheDir(cachePath)
        }
        try {
            logoPath.delete()
        } catch (_: Exception) {}
    }

/**
 * Copies the video (and the optional music) into cachePath, builds the command and runs it
 * synchronously. Any failure inside the copy-and-run block is rethrown as an IOException, so the
 * outer catch reports null to the listener. Mask files are released in finally on every path.
 */
private fun encodeInternal(config: EncodeConfig, handler: Handler) {
    setWatermark(config)
    var musicFile: File? = null
    var prepared: VideoMaskExporter.Prepared? = null
    try {
        val videoInputStream = context.contentResolver.openInputStream(config.videoUri!!)
            ?: throw IOException("InputStream was null")
        videoInputStream.use { inputStream ->
            try {
                val inputVideo = createFileFromInputStream(inputStream, cachePath)
                val customMusicUri = config.musicUri
                if (customMusicUri != null) {
                    context.contentResolver.openInputStream(config.musicUri!!).use { musicInputStream ->
                        if (musicInputStream != null) {
                            musicFile = createFileFromInputStream(musicInputStream, cachePath)
                        }
                    }
                }

                // The same padded size feeds the mask preparation and the mask filter, so masks
                // match the frame produced by getVideoGeometryFilter.
                val outputSize = computePaddedOutputSize(config)
                val outputW = outputSize[0]
                val outputH = outputSize[1]
                prepared = prepareMasks(config, outputW, outputH)

                val filePath: String = cachePath.absolutePath + File.separator +
                    UUID.randomUUID().toString() + ".mp4"
                // -ss is placed before -i, so it seeks the input. For startMs 2500 and endMs
                // 12500, this gives -ss 2.5 and -t 10.0.
                val startTime = config.startMs / 1000f
                val duration = (config.endMs - config.startMs) / 1000f

                // The filter graph is embedded in a format string, so literal '%' must be escaped
                val dgl = getRotateCommand(config, prepared, outputW, outputH).replace("%", "%%")
                // Music is used only when a music URI was given and its stream opened. Otherwise
                // the original audio track is left in place.
                val dubbingAudio = musicFile != null
                val finalCommand: String = if (dubbingAudio) {
                    // audioVolume is a percentage. For example, 80 becomes 0.8 and 150 is clamped
                    // to 1.0.
                    val musicVolume = (config.audioVolume / 100f).coerceIn(0f, 1f)
                    // Input order is video 0, logo 1, masks 2..n+1, then music. With two masks the
                    // music is input 4, so the audio chain reads [4:a]. -stream_loop -1 repeats
                    // the music, and -t cuts the output to the clip length.
                    String.format(
                        Locale.ENGLISH,
                        "-ss %f -i %s -i %s%s -stream_loop -1 -i %s -filter_complex \"" +
                            dgl + "[vout];[%d:a]volume=%f[aout]\" -map [vout] -map [aout]" +
                            " -t %f -c:v libx264" + getBitRateCommand(config.bitrate) + " -c:a aac -preset " + config.filterPreset +
                            " -vsync 2" +
                            " -async 1 -metadata:s:v encoder='Zalvivo for Android' -metadata:g encoding_tool='Zalvivo for Android' %s",
                        startTime, inputVideo.absolutePath, logoPath.absolutePath,
                        buildMaskInputArgs(prepared), musicFile!!.absolutePath,
                        maskInputCount(prepared) + 2, musicVolume, duration, filePath
                    )
                } else {
                    String.format(
                        Locale.ENGLISH,
                        "-ss %f -i %s -i %s%s -filter_complex \"" +
                            dgl + "\" -t %f -c:v libx264" + getBitRateCommand(config.bitrate) + " -c:a aac -preset " + config.filterPreset +
                            " -vsync 2" + getShouldMute(dubbingAudio) +
                            " -async 1 -metadata:s:v encoder='Zalvivo for Android' -metadata:g encoding_tool='Zalvivo for Android' %s",
                        startTime, inputVideo.absolutePath, logoPath.absolutePath,
                        buildMaskInputArgs(prepared), duration, filePath
                    )
                }
                logi("Command: $finalCommand")
                val successful = executeFfmpegbinary(finalCommand)
                // The output stays in cachePath after this call and is only deleted by the next
                // prepareCache.
                finishedListener?.onFinished(if (successful) filePath else null)
                inputVideo.delete()
                musicFile?.delete()
            } catch (e: Exception) {
                throw IOException("Error while reading file", e)
            }
        }
    } catch (e: IOException) {
        Log.wtf("FullScreen", e)
        e.printStackTrace()
        musicFile?.delete()
        finishedListener?.onFinished(null)
    } finally {
        // Runs after both success and failure, so temporary mask images never outlive the encode.
        VideoMaskExporter.deleteQuietly(prepared)
    }
}

/**
 * Loops the source as a still picture for the configured duration, with the watermark and filters
 * but no masks. Inputs are the image at 0 and the logo at 1.
 */
private fun encodeImageInternal(config: EncodeConfig, handler: Handler) {
    setWatermark(config)
    try {
        val videoInputStream = context.contentResolver.openInputStream(config.videoUri!!)
            ?: throw IOException("InputStream was null")
        videoInputStream.use { inputStream ->
            try {
                val sourceVideo = createFileFromInputStream(inputStream, cachePath)
                val filePath: String = cachePath.absolutePath + File.separator +
                    UUID.randomUUID().toString() + ".mp4"
                val duration = (config.endMs - config.startMs) / 1000f

                // No masks are passed, so the output size arguments are not read and the overlay
                // uses the framed or filtered label directly.
                val dgl = getRotateCommand(config, null, 0, 0)
                // -loop 1 -framerate 24 repeats the single decoded image as a 24 fps stream, and
                // -t stops it. The File arguments are formatted through their toString path.
                val finalCommand = String.format(
                    Locale.ENGLISH,
                    "-loop 1 -framerate 24 -i %s -i %s -filter_complex \"" +
                        dgl + "\"" +
                        " -t %f -c:v libx264" + getBitRateCommand(config.bitrate) + " -c:a aac -preset " + config.filterPreset +
                        " -vsync 2" +
                        getShouldMute(false) +
                        " -async 1 -metadata:s:v encoder='Zalvivo for Android' -metadata:g encoding_tool='Zalvivo for Android' %s",
                    sourceVideo, logoPath, duration, filePath
                )
                logi("Command: $finalCommand")
                val successful = executeFfmpegbinary(finalCommand)
                finishedListener?.onFinished(if (successful) filePath else null)
                sourceVideo.delete()
            } catch (e: Exception) {
                throw IOException("Error while reading file", e)
            }
        }
    } catch (e: IOException) {
        Log.wtf("FullScreen", e)
        e.printStackTrace()
        finishedListener?.onFinished(null)
    }
}

    /**
     * The video rate is 80% of the given kbps, while maxrate keeps the full value and the buffer
     * is four times it. For bitrate 2000 this yields -b:v 1600k -minrate 1600k -maxrate 2000k
     * -bufsize 8000k.
     */
    private fun getBitRateCommand(bitrate: Int): String {
        val videoBitrate = Math.round(bitrate * 0.8).toInt()
        return String.format(
            Locale.ENGLISH,
            " -b:v %dk -minrate %dk -maxrate %dk -bufsize %dk -b:a 64k",
            videoBitrate, videoBitrate, bitrate, bitrate * 4
        )
    }

    /**
     * Scales the source to the frameWidth x dh output frame, then crops or pads it to that exact size.
     * cropX/cropY choose which part of the scaled image stays visible.
     */
    private fun getFrameFillFilter(config: EncodeConfig, frameWidth: Int, dh: Int): String {
        // The percentage is clamped to 50..200 and turned into a factor. For example, 150 becomes
        // 1.5, 30 becomes 0.5 and 250 becomes 2.0.
        val zoom = clampCropZoom(config.cropZoomPercent)
        // Offsets are clamped to 0..1, where 0 keeps the left or top edge, 0.5 centres and 1 keeps
        // the right or bottom edge. Positions are truncated to even values.
        val ax   = clamp01(config.cropOffsetX)
        val ay   = clamp01(config.cropOffsetY)
        // Fill example with a 1920x1080 source, a 1080x1920 frame, zoom 1 and ax 0.5. The scale
        // gives max(1080, 3413.3) rounded down to even, which is 3412, by max(1920, 607.5), which
        // is 1920. The crop then starts at x = trunc(2332*0.5/2)*2 = 1166. With zoom set, the pad
        // first makes the image at least frame-sized, so the crop cannot exceed it. The backslash
        // before each comma keeps FFmpeg from treating that comma as a filter separator.
        val isFill = config.shouldCrop

        // Scale first, preserving aspect ratio.
        val baseScale = if (isFill) {
            // max → fills frame, overflow to be cropped
            "scale='trunc(max($frameWidth,iw*$dh/ih)*${zoomFmt(zoom)}/2)*2':" +
            "'trunc(max($dh,ih*$frameWidth/iw)*${zoomFmt(zoom)}/2)*2'"
        } else {
            // min → fits inside frame, gaps to be padded
            "scale='trunc(min($frameWidth,iw*$dh/ih)*${zoomFmt(zoom)}/2)*2':" +
            "'trunc(min($dh,ih*$frameWidth/iw)*${zoomFmt(zoom)}/2)*2'"
        }

        // Now crop to exact frame or pad to exact frame.
        return when {
            // Fill + no zoom → simple crop, ax/ay = subject position
            isFill && abs(zoom - 1f) < 0.0001f ->
                "$baseScale,crop=$frameWidth:$dh:" +
                "trunc((iw-$frameWidth)*$ax/2)*2:" +
                "trunc((ih-$dh)*$ay/2)*2"

            // Fit + no zoom → pad to frame, ax/ay = subject position
            !isFill && abs(zoom - 1f) < 0.0001f ->
                "$baseScale,pad=$frameWidth:$dh:trunc((ow-iw)*$ax/2)*2:trunc((oh-ih)*$ay/2)*2:black"

            // Zoomed (either mode) → pad up to the frame, then crop the frame window, ax/ay = subject
            else ->
                "$baseScale," +
                "pad='max(iw\\,$frameWidth)':'max(ih\\,$dh)':" +
                "trunc((ow-iw)*$ax/2)*2:trunc((oh-ih)*$ay/2)*2:black," +
                "crop=$frameWidth:$dh:" +
                "trunc((iw-$frameWidth)*$ax/2)*2:trunc((ih-$dh)*$ay/2)*2"
        }
    }

    private fun getRotateCommand(
        config: EncodeConfig,
        prepared: VideoMaskExporter.Prepared?,
        outputW: Int,
        outputH: Int
    ): String {
        // Builds the graph without a final output label. The music branch appends [vout] itself,
        // and the other commands leave the overlay output unlabelled.
        val stringBuilder = StringBuilder()
        stringBuilder.append("[1]")
        // Scales the logo to waterMarkWidth. A height of -2 keeps its aspect ratio with an even
        // height.
        stringBuilder.append("scale=").append(config.waterMarkWidth).append(":-2")
        stringBuilder.append("[l];")

        var currentLabel = "framed"
        stringBuilder.append("[0:v]").append(getVideoGeometryFilter(config))
            .append("[").append(currentLabel).append("];")
        val artisticFilter = getArtisticFilterFragment(config, currentLabel, "filtered")
        if (artisticFilter != null) {
            stringBuilder.append(artisticFilter)
            currentLabel = "filtered"
        }

        // Mask inputs start at index 2, matching the order built by buildMaskInputArgs.
        if (prepared != null && prepared.maskFiles.isNotEmpty()) {
            stringBuilder.append(
                VideoMaskExporter.buildFilter(
                    currentLabel, "masked", 2, outputW, outputH, prepared
                )
            )
            // Places the logo 50 px from the left and 40 px above the bottom edge.
            stringBuilder.append("[masked][l]overlay=50:H-h-40")
        } else {
            stringBuilder.append("[").append(currentLabel).append("]")
                .append("[l]overlay=50:H-h-40")
        }
        return stringBuilder.toString()
    }

/**
 * The returned frame is always dw x dh from computePaddedOutputSize. With rotation 0 it is a plain
 * fill or fit.
 */
private fun getVideoGeometryFilter(config: EncodeConfig): String {
    val outputSize = computePaddedOutputSize(config)
    val dw = outputSize[0]
    val dh = outputSize[1]
    val rotation = normalizeRotationDegrees(config.rotationDegrees)
    if (rotation == 0) {
        return getFrameFillFilter(config, dw, dh)
    }
    // The frame is first built larger by the rotation cover scale. Turning it therefore leaves the
    // window that is cropped back to dw x dh filled.
    val outputScale = FrameGeometry.rotationCoverScale(rotation, dw.toFloat(), dh.toFloat())
    val scaledSize = FrameGeometry.evenSize(
        dw * outputScale,
        dh * outputScale,
        0
    )
    val fittedFilter = getFrameFillFilter(config, scaledSize.first, scaledSize.second)
    // rotw and roth size the output to hold the whole rotated image, with black corners. A crop
    // with no x or y takes the centre.
    return "$fittedFilter,rotate=$rotation*PI/180:" +
        "ow=rotw($rotation*PI/180):oh=roth($rotation*PI/180):c=black,crop=$dw:$dh"
}

    private fun normalizeRotationDegrees(degrees: Int): Int =
        FrameGeometry.normalizeDegrees(degrees)

    /**
     * Fits the requested aspect ratio inside widthMax x heightMax. Max(1, ...) avoids division by
     * zero when a ratio height is 0.
     */
    private fun computePaddedOutputSize(config: EncodeConfig): IntArray {
        val inputRatio = config.ratioWidth.toFloat() / Math.max(1, config.ratioHeight)
        var contentWidth = config.widthMax
        var contentHeight = config.heightMax
        // The bounding box is flipped to match the ratio's orientation. Example: ratio 4:5 with a
        // 1920x1080 box becomes 1080x1920.
        if ((inputRatio < 1f && contentWidth > contentHeight) ||
            (inputRatio > 1f && contentHeight > contentWidth)) {
            val temp = contentWidth
            contentWidth = contentHeight
            contentHeight = temp
        }
        val contentRatio = contentWidth.toFloat() / Math.max(1, contentHeight)
        var outWidth: Int
        var outHeight: Int
        // Continuing the example, 0.8 is above 0.5625, so the width stays 1080 and the height is
        // round(1080/0.8) = 1350. For ratio 1:1 in 1280x720 the else branch is used, giving
        // 720x720.
        if (inputRatio > contentRatio) {
            outWidth = contentWidth
            outHeight = Math.round(contentWidth / inputRatio)
        } else {
            outHeight = contentHeight
            outWidth = Math.round(outHeight * inputRatio)
        }
        // libx264 needs even dimensions. Odd values are rounded down, with 2 as the minimum.
        outWidth = Math.max(2, outWidth / 2 * 2)
        outHeight = Math.max(2, outHeight / 2 * 2)
        return intArrayOf(outWidth, outHeight)
    }

    private fun getArtisticFilterFragment(
        config: EncodeConfig,
        inLabel: String,
        outLabel: String
    ): String? {
        // An empty name or one that is not a FilterPreset constant means no filter stage, and the
        // graph keeps the framed label.
        if (config.filterName.isEmpty()) return null
        val filter = try {
            FilterPreset.valueOf(config.filterName)
        } catch (_: IllegalArgumentException) {
            return null
        }
        val outputSize = computePaddedOutputSize(config)
        // The builder receives the longer side, for example 1350 for a 1080x1350 frame.
        val frameSize = Math.max(outputSize[0], outputSize[1])
        return FilterEffects.buildArtisticFilterGraph(
            filter, config.filterIntensity, inLabel, outLabel, frameSize
        )
    }

    /**
     * Returns null when there are no masks. Callers treat null and an empty file list alike.
     */
    private fun prepareMasks(config: EncodeConfig, width: Int, height: Int): VideoMaskExporter.Prepared? {
        val masks = config.maskRegions
        if (masks.isEmpty()) return null
        return VideoMaskExporter.prepare(masks, width, height, cachePath)
    }

    private fun clamp01(v: Float): Float = v.coerceIn(0f, 1f)

    private fun maskInputCount(prepared: VideoMaskExporter.Prepared?): Int =
        prepared?.maskFiles?.size ?: 0

    private fun clampCropZoom(cropZoomPercent: Int): Float {
        val p = cropZoomPercent.coerceIn(50, 200)
        return p / 100f
    }

    /**
     * Locale.ENGLISH forces a decimal point. A comma from another locale would break the filter
     * expression.
     */
    private fun zoomFmt(zoom: Float): String = String.format(Locale.ENGLISH, "%.4f", zoom)

    private fun getShouldMute(isMute: Boolean): String = if (isMute) " -an" else ""

    /**
     * Every copy gets a random .mp4 name, including music. The copy uses a 1 KB buffer and ends
     * when read returns -1.
     */
    private fun createFileFromInputStream(inputStream: InputStream, directory: File): File {
        val file = File(directory, getRandomName())
        val outputStream = FileOutputStream(file)
        outputStream.use { stream ->
            val buffer = ByteArray(1024)
            var len: Int
            while (inputStream.read(buffer).also { len = it } > 0) {
                stream.write(buffer, 0, len)
            }
        }
        return file
    }

    /**
     * Returns "pipe:" followed by the descriptor number, or an empty string when the URI cannot be
     * opened or access is denied.
     */
    fun safUriToFFmpegPath(uri: Uri): String {
        try {
            val pfd = context.contentResolver.openFileDescriptor(uri, "r") ?: return ""
            return String.format(Locale.ENGLISH, "pipe:%d", pfd.fd)
        } catch (_: FileNotFoundException) {
        } catch (_: SecurityException) {
        }
        return ""
    }

    private fun setWatermark(config: EncodeConfig) {
        try {
            Log.wtf("CONFIG", config.toString())
            // 1 = default, 2 = transparent, 3 = custom watermark; anything else uses the default
            when (config.waterMarkMode) {
                1 -> {
                    val bm = BitmapFactory.decodeResource(
                        context.resources, R.drawable.watermark_zalvivo
                    )
                    moveToWatermarkpath(bm)
                }
                2 -> {
                    val bm = BitmapFactory.decodeResource(
                        context.resources, R.drawable.watermark_transparent
                    )
                    moveToWatermarkpath(bm)
                }
                3 -> {
                    // Copies the user's stored watermark file over logoPath. A missing file ends
                    // in the catch blocks below, leaving no logo written.
                    val file = Utils.getCustomWatermark(context)
                    Utils.copyFile(file, logoPath)
                }
                else -> {
                    val bm = BitmapFactory.decodeResource(
                        context.resources, R.drawable.watermark_zalvivo
                    )
                    moveToWatermarkpath(bm)
                }
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    @Throws(IOException::class)
    private fun moveToWatermarkpath(bm: Bitmap) {
        // The bitmap is written as PNG; the quality argument has no effect on PNG output.
        val fos = FileOutputStream(logoPath)
        fos.use { stream ->
            bm.compress(Bitmap.CompressFormat.PNG, 100, stream)
            stream.flush()
        }
    }

    private fun getRandomName(): String = "${UUID.randomUUID()}.mp4"

    /**
     * Runs the command synchronously on the calling thread. Returns true only for return code 0,
     * and any exception counts as failure.
     */
    private fun executeFfmpegbinary(command: String): Boolean {
        return try {
            // The callbacks are registered globally on FFmpegKitConfig and bound to this encoder,
            // so a later encoder's call replaces them.
            FFmpegKitConfig.enableLogCallback(handleLogMessage(this))
            FFmpegKitConfig.enableStatisticsCallback(handleStatistics(this))
            // The command itself is sent first as a "log" message, before any FFmpeg output.
            sendData(Bundle().apply { putString("log", command) })

            val session = FfmpegRunner.execute(command)
            val returnCode = session.returnCode
            if (returnCode?.value == 0) {
                Log.i("FFmpegKit", "Command execution completed successfully.")
                true
            } else if (returnCode?.value == 255) {
                Log.i("FFmpegKit", "Command execution cancelled by user.")
                false
            } else {
                Log.i(
                    "FFmpegKit",
                    String.format(
                        Locale.ENGLISH,
                        "Command execution failed with rc=%d and the output below.",
                        returnCode!!.value
                    )
                )
                false
            }
        } catch (e: java.lang.Exception) {
            Log.e("FFmpegKit", "Error executing FFMPeg")
            e.printStackTrace()
            false
        }
    }

    private fun logi(message: String) {
        Log.i("FullScreen", message)
    }

    /**
     * Each FFmpeg log line is logged and forwarded to the Handler under the "log" key.
     */
    private fun handleLogMessage(encoder: VideoEncoder): LogCallback = LogCallback { logMessage ->
        val line = logMessage.message
        encoder.logi(line)
        encoder.sendData(Bundle().apply { putString("log", line) })
    }

    /**
     * Forwards progress under the "time" key, truncated to Int.
     */
    private fun handleStatistics(encoder: VideoEncoder): StatisticsCallback = StatisticsCallback { statistics ->
        encoder.sendData(Bundle().apply { putInt("time", statistics.time.toInt()) })
    }

    private fun sendData(bundle: Bundle) {
        // Message.obtain reuses pooled messages. Only the data Bundle is set, so receivers must
        // read the keys rather than what.
        val message = Message.obtain()
        message.data = bundle
        handler?.sendMessage(message)
    }

    /**
     * Logs only. A failed mkdirs is not thrown, and later file writes into the directory will fail
     * instead.
     */
    private fun createCacheDir(directory: File) {
        if (directory.exists() || directory.isDirectory) {
            Log.i("createCacheDir", "App dir already exists")
        } else {
            if (directory.mkdirs()) {
                Log.i("createCacheDir", "App dir created")
            } else {
                Log.w("createCacheDir", "Unable to create app dir!")
            }
        }
    }

    private fun deleteExistingDirFiles(directory: File) {
        try {
            if (directory.isDirectory && directory.exists()) {
                directory.list()?.forEach { name ->
                    File(directory, name).delete()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Each mask is added as a looped still input, so it lasts as long as the video. The order of
     * maskFiles sets the input indices from 2 upward.
     */
    private fun buildMaskInputArgs(prepared: VideoMaskExporter.Prepared?): String {
        if (prepared == null || prepared.maskFiles.isEmpty()) return ""
        val s = StringBuilder()
        prepared.maskFiles.forEach { s.append(" -loop 1 -i ").append(it.absolutePath) }
        return s.toString()
    }

    companion object {
        /**
         * Subdirectory name under the external cache dir, used for cachePath.
         */
        const val CACHE_PATH_DIR = "video"
    }

}
