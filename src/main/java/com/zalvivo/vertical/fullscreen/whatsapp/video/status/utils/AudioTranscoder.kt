/*
 * Detects picked audio that looks like AIFF and is not in a known playable container or MIME type,
 * then converts it into an app cache folder. Call `needsTranscode` first. `transcodeToAac` copies
 * the content into a temporary file and runs ffmpeg to make 16-bit stereo 44.1 kHz WAV, falling
 * back to 192k AAC in M4A. The returned file stays in the cache until `clearCache` deletes it, so
 * that call must wait until the output is no longer used.
 */
package com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils

import android.content.Context
import android.net.Uri
import android.util.Log
import ffmpeg.FfmpegRunner
import java.io.File
import java.util.Locale
import java.util.UUID

object AudioTranscoder {
    private const val CACHE_DIR = "music_transcode"
    private const val TAG = "AudioTranscoder"

    /**
     * True when the picked audio looks like AIFF (by MIME type, path, display name
     * or last path segment) and is not in a container or MIME type known to be playable.
     */
    fun needsTranscode(context: Context, uri: Uri, displayName: String? = null): Boolean {
        // A null path falls back to the last segment, then to an empty string. Lowercasing lets
        // ".MP3" match.
        val path = (uri.path ?: uri.lastPathSegment ?: "").lowercase(Locale.US)
        // An extension match returns early, without querying the content resolver.
        if (isPlayableContainer(path)) return false
        // A null type becomes an empty string, which `isPlayableMime` treats as not playable.
        val mime = context.contentResolver.getType(uri)?.lowercase(Locale.US).orEmpty()
        if (isPlayableMime(mime)) return false
        val nameLower = displayName?.lowercase(Locale.US).orEmpty()
        // Three name sources are checked, so a content URI with an opaque path still matches
        // through MIME "audio/x-aiff" or a display name such as "Song.AIF".
        return isAiff(mime, path) || isAiff(mime, nameLower) || isAiff(mime, uri.lastPathSegment.orEmpty())
    }

    private fun isPlayableContainer(path: String): Boolean = path.endsWith(".m4a") ||
        path.endsWith(".mp3") ||
        path.endsWith(".aac") ||
        path.endsWith(".wav") ||
        path.endsWith(".ogg") ||
        path.endsWith(".oga") ||
        path.endsWith(".flac") ||
        path.endsWith(".3gp") ||
        path.endsWith(".mp4")

    private fun isPlayableMime(mime: String): Boolean = when {
        mime.isEmpty() -> false
        mime == "audio/mp4" -> true
        mime == "audio/mpeg" -> true
        mime == "audio/aac" -> true
        mime == "audio/wav" -> true
        mime == "audio/x-wav" -> true
        mime == "audio/ogg" -> true
        mime == "audio/flac" -> true
        mime == "audio/3gpp" -> true
        else -> false
    }

    private fun isAiff(mime: String, name: String): Boolean {
        val nameLower = name.lowercase(Locale.US)
        // "audio/aif" needs its own check because it does not contain "aiff".
        return mime.contains("aiff") ||
            mime == "audio/x-aiff" ||
            mime == "audio/aif" ||
            nameLower.endsWith(".aiff") ||
            nameLower.endsWith(".aif") ||
            nameLower.endsWith(".aifc")
    }

    /**
     * Transcode `uri` to a 44.1kHz stereo WAV (PCM 16-bit), falling back to AAC in an
     * M4A container. Returns null on failure. The caller is responsible
     * for clearing the cache afterwards (clearCache).
     */
    fun transcodeToAac(context: Context, uri: Uri): File? {
        // This `return null` exits `transcodeToAac` itself, not just the apply block.
        val cacheDir = File(context.cacheDir, CACHE_DIR).apply {
            if (!exists() && !mkdirs()) {
                Log.e(TAG, "Unable to create music cache dir")
                return null
            }
        }
        // Random names keep concurrent calls apart. The copy gets an .aiff suffix whatever its
        // real format.
        val inputFile = File(cacheDir, "in_${UUID.randomUUID()}.aiff")
        val wavOutput = File(cacheDir, "out_${UUID.randomUUID()}.wav")
        val aacFallback = File(cacheDir, "out_${UUID.randomUUID()}.m4a")
        return try {
            // `use` closes both streams. A null stream returns null, and the finally block still
            // runs.
            context.contentResolver.openInputStream(uri)?.use { input ->
                inputFile.outputStream().use { input.copyTo(it) }
            } ?: run {
                Log.e(TAG, "openInputStream returned null for $uri")
                return null
            }
            // An empty copy is rejected before ffmpeg is run on it.
            if (!inputFile.exists() || inputFile.length() <= 0L) {
                Log.e(TAG, "Copied input is empty")
                return null
            }
            // PCM WAV first; AAC is only tried if that fails.
            val wavCommand = "-y -i ${inputFile.absolutePath} -vn -ac 2 -ar 44100 -c:a pcm_s16le ${wavOutput.absolutePath}"
            Log.i(TAG, "Transcode command: $wavCommand")
            // -y overwrites, -vn drops any video stream, and -ac 2 with -ar 44100 sets stereo 44.1
            // kHz.
            val wavSession = FfmpegRunner.execute(wavCommand)
            val wavRc = wavSession.returnCode?.value
            // Success needs return code 0 and a non-empty output. A null return code counts as
            // failure.
            if (wavRc == 0 && wavOutput.exists() && wavOutput.length() > 0L) {
                Log.i(TAG, "WAV transcode ok size=${wavOutput.length()}")
                aacFallback.delete()
                wavOutput
            } else {
                Log.e(TAG, "WAV transcode failed rc=$wavRc output=${wavSession.getOutput()}")
                // The partial WAV is removed so only the fallback output can remain.
                wavOutput.delete()
                val aacCommand = "-y -i ${inputFile.absolutePath} -vn -ac 2 -ar 44100 -c:a aac -b:a 192k ${aacFallback.absolutePath}"
                Log.i(TAG, "AAC fallback command: $aacCommand")
                val aacSession = FfmpegRunner.execute(aacCommand)
                val aacRc = aacSession.returnCode?.value
                if (aacRc == 0 && aacFallback.exists() && aacFallback.length() > 0L) {
                    Log.i(TAG, "AAC transcode ok size=${aacFallback.length()}")
                    aacFallback
                } else {
                    Log.e(TAG, "AAC transcode failed rc=$aacRc output=${aacSession.getOutput()}")
                    aacFallback.delete()
                    null
                }
            }
        } catch (e: Exception) {
            // Any exception deletes both possible outputs and returns null.
            Log.e(TAG, "Transcode exception", e)
            wavOutput.delete()
            aacFallback.delete()
            null
        } finally {
            // The input copy is deleted on every path, including the early returns.
            inputFile.delete()
        }
    }

    fun clearCache(context: Context) {
        // Only files are removed, not the folder. A missing folder makes `listFiles` null, so
        // nothing happens.
        File(context.cacheDir, CACHE_DIR).listFiles()?.forEach {
            try {
                it.delete()
            } catch (_: Exception) {
            }
        }
    }
}
