package com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.net.Uri
import android.util.Log
import java.io.File
import java.io.IOException
import java.util.UUID

/**
 * Builds the cached JPEG working copy the editor works from, with rotation and crop baked in.
 */
object EditorWorkingMedia {

    private const val TAG = "EditorWorkingMedia"
    private const val CACHE_DIR = "editor_working"
    /**
     * Caps both the decoded source and the baked output size.
     */
    private const val MAX_DECODE_SIDE = 4096
    private const val JPEG_QUALITY = 92

    /**
     * Applies the rotation and the crop framed for [aspectRatioX]x[aspectRatioY] to the image at
     * [sourceUri] and writes the result as a cached JPEG. Returns the new file, or null when the
     * source can't be decoded or baking fails.
     */
    @Throws(IOException::class)
    fun bake(
        context: Context,
        sourceUri: Uri,
        rotationDegrees: Int = 0,
        shouldCrop: Boolean = false,
        aspectRatioX: Float = 9f,
        aspectRatioY: Float = 16f,
        cropOffsetX: Float = 0.5f,
        cropOffsetY: Float = 0.5f,
        cropZoomPercent: Int = 100
    ): File? {
        val source = SourceBitmapDecoder.decode(context, sourceUri, MAX_DECODE_SIDE)
            ?: return null
        return try {
            val degrees = FrameGeometry.normalizeDegrees(rotationDegrees)
            // Without rotation, crop or zoom the decoded source is written as is.
            val passThrough = !shouldCrop && degrees == 0 && cropZoomPercent == 100
            val output = if (passThrough) source else {
                val size = FrameGeometry.outputSize(
                    source.width, source.height, degrees,
                    aspectRatioX, aspectRatioY, shouldCrop, MAX_DECODE_SIDE
                )
                FrameGeometry.renderFramed(
                    SourceBitmapDecoder.ensureSoftwareBitmap(source),
                    size.first, size.second, degrees, shouldCrop,
                    cropOffsetX, cropOffsetY, cropZoomPercent
                )
            }
            try {
                writeJpeg(context, output)
            } finally {
                // On pass-through output is the source itself, which the outer finally recycles,
                // so only a separately rendered bitmap is recycled here.
                if (output !== source && !output.isRecycled) output.recycle()
            }
        } catch (e: Exception) {
            Log.e(TAG, "Failed baking working image", e)
            null
        } finally {
            // The decoded source is recycled on every path once decoding succeeded, including when
            // rendering or writing throws.
            if (!source.isRecycled) source.recycle()
        }
    }

    /**
     * Rotates [source] by [rotationDegrees] and returns the new bitmap, or [source] itself when
     * no rotation is needed.
     */
    fun rotateBitmap(
        source: Bitmap,
        rotationDegrees: Int
    ): Bitmap {
        val degrees = FrameGeometry.normalizeDegrees(rotationDegrees)
        if (degrees == 0) return source
        val matrix = Matrix().apply { postRotate(degrees.toFloat()) }
        // The caller keeps ownership of source; it is not recycled here. For 90 or 270 degrees the
        // result's width and height are swapped.
        return Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
    }

    /** Write an already-decoded [bitmap] to the editor-working cache as a JPEG. */
    fun saveJpeg(
        context: Context,
        bitmap: Bitmap
    ): File? = writeJpeg(context, bitmap)

    private fun writeJpeg(context: Context, bitmap: Bitmap): File? {
        // Falls back to the internal cache when external storage is unavailable. If mkdirs fails,
        // opening the stream throws and the catch returns null.
        val dir = File(context.externalCacheDir ?: context.cacheDir, CACHE_DIR).apply { mkdirs() }
        // A random name means each bake writes a new file and never overwrites an earlier working
        // copy.
        val out = File(dir, "${UUID.randomUUID()}.jpg")
        return try {
            out.outputStream().use { stream ->
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, stream)) {
                    // A failed compress can leave a partial file, so it is deleted. The stream is
                    // closed by use before null is returned.
                    out.delete()
                    return null
                }
            }
            out
        } catch (e: Exception) {
            Log.e(TAG, "Failed writing working jpeg", e)
            out.delete()
            null
        }
    }
}
