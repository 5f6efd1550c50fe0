/*
 * Queries MediaStore's external image and video collections and turns each row into a MediaItem.
 * Each item gets a content URI built from the row id and a date in milliseconds, and videos also
 * get their duration. loadAll joins both collections and sorts the combined list again, because
 * each query's DATE_TAKEN order only holds within its own collection. loadWatermarkPngs reads the
 * same image collection but keeps only small PNGs, reading the size from the file itself when
 * MediaStore has none. A null cursor adds nothing, so an unavailable collection gives an empty
 * list instead of an error.
 */
package com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils

import android.content.ContentUris
import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import video.export.MediaSelection as MediaItem

object GalleryMediaLoader {
    private const val WATERMARK_MIME_TYPE = "image/png"
    /**
     * The limits are inclusive: a 370 by 115 PNG is kept, but one that is 371 pixels wide or 116
     * pixels high is dropped.
     */
    private const val WATERMARK_MAX_WIDTH = 370
    private const val WATERMARK_MAX_HEIGHT = 115

    /**
     * Query MediaStore for all images and videos on the device, newest first.
     */
    @JvmStatic
    fun loadAll(context: Context): List<MediaItem> {
        val result = mutableListOf<MediaItem>()
        result.addAll(loadImages(context))
        result.addAll(loadVideos(context))
        // Sort newest first
        if (result.size > 1) {
            // sortByDescending is stable, so items with equal dates keep images ahead of videos,
            // the order they were added in.
            result.sortByDescending { it.dateModified }
        }
        return result
    }

    private fun loadImages(context: Context): List<MediaItem> {
        val items = mutableListOf<MediaItem>()
        val contentUri: Uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val projection = arrayOf(
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATE_TAKEN,
            MediaStore.Images.Media.DATE_ADDED
        )
        val sortOrder = "${MediaStore.Images.Media.DATE_TAKEN} DESC"

        context.contentResolver.query(
            contentUri, projection, null, null, sortOrder
        )?.use { cursor ->
            val idCol = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
            val dateTakenCol = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_TAKEN)
            val dateAddedCol = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_ADDED)

            while (cursor.moveToNext()) {
                val id = cursor.getLong(idCol)
                val dateTaken = cursor.getLong(dateTakenCol)
                val dateAdded = cursor.getLong(dateAddedCol)
                val uri = ContentUris.withAppendedId(contentUri, id)
                val dateMs = resolveDateMs(dateTaken, dateAdded)
                // Images have no duration, so 0 is passed in the duration slot.
                items.add(MediaItem(id, uri, MediaItem.MediaType.IMAGE, dateMs, 0))
            }
        }
        return items
    }

    private fun loadVideos(context: Context): List<MediaItem> {
        val items = mutableListOf<MediaItem>()
        val contentUri: Uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        val projection = arrayOf(
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.DATE_TAKEN,
            MediaStore.Video.Media.DATE_ADDED,
            MediaStore.Video.Media.DURATION
        )
        val sortOrder = "${MediaStore.Video.Media.DATE_TAKEN} DESC"

        context.contentResolver.query(
            contentUri, projection, null, null, sortOrder
        )?.use { cursor ->
            val idCol = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID)
            val dateTakenCol = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_TAKEN)
            val dateAddedCol = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_ADDED)
            val durationCol = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)

            while (cursor.moveToNext()) {
                val id = cursor.getLong(idCol)
                val dateTaken = cursor.getLong(dateTakenCol)
                val dateAdded = cursor.getLong(dateAddedCol)
                val duration = cursor.getLong(durationCol)
                val uri = ContentUris.withAppendedId(contentUri, id)
                val dateMs = resolveDateMs(dateTaken, dateAdded)
                items.add(MediaItem(id, uri, MediaItem.MediaType.VIDEO, dateMs, duration))
            }
        }
        return items
    }

    /**
     * Query MediaStore for small PNG images usable as watermarks.
     */
    @JvmStatic
    fun loadWatermarkPngs(context: Context): List<MediaItem> {
        val items = mutableListOf<MediaItem>()
        val contentUri: Uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val projection = arrayOf(
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATE_TAKEN,
            MediaStore.Images.Media.DATE_ADDED,
            MediaStore.Images.Media.WIDTH,
            MediaStore.Images.Media.HEIGHT,
            MediaStore.Images.Media.MIME_TYPE,
            MediaStore.Images.Media.DISPLAY_NAME
        )
        val sortOrder = "${MediaStore.Images.Media.DATE_TAKEN} DESC"

        context.contentResolver.query(
            contentUri, projection, null, null, sortOrder
        )?.use { cursor ->
            val idCol = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
            val dateTakenCol = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_TAKEN)
            val dateAddedCol = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_ADDED)
            val widthCol = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.WIDTH)
            val heightCol = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.HEIGHT)
            val mimeCol = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.MIME_TYPE)
            val nameCol = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME)

            while (cursor.moveToNext()) {
                // getString may return null, so orEmpty turns null into an empty string that isPng
                // can still test without failing.
                val mimeType = cursor.getString(mimeCol).orEmpty()
                val displayName = cursor.getString(nameCol).orEmpty()
                if (!isPng(mimeType, displayName)) continue

                val id = cursor.getLong(idCol)
                val uri = ContentUris.withAppendedId(contentUri, id)

                var width = cursor.getInt(widthCol)
                var height = cursor.getInt(heightCol)
                // A size of zero or less means MediaStore has not recorded one, so the header is
                // decoded instead; if that fails too, the row is skipped rather than kept with an
                // unknown size.
                if (width <= 0 || height <= 0) {
                    val bounds = resolveImageBounds(context, uri) ?: continue
                    width = bounds.first
                    height = bounds.second
                }
                // The size check runs only after any decoded bounds are filled in, so decoded
                // sizes go through the same limit.
                if (width > WATERMARK_MAX_WIDTH || height > WATERMARK_MAX_HEIGHT) continue

                val dateTaken = cursor.getLong(dateTakenCol)
                val dateAdded = cursor.getLong(dateAddedCol)
                val dateMs = resolveDateMs(dateTaken, dateAdded)
                items.add(MediaItem(id, uri, MediaItem.MediaType.IMAGE, dateMs, 0))
            }
        }
        return items
    }

    private fun resolveDateMs(dateTakenMs: Long, dateAddedSeconds: Long): Long {
        // DATE_TAKEN is in milliseconds and DATE_ADDED is in seconds, so the fallback is scaled: a
        // zero date taken with date added 1000 gives 1000000.
        return if (dateTakenMs > 0) dateTakenMs else dateAddedSeconds * 1000L
    }

    private fun isPng(mimeType: String, displayName: String): Boolean {
        // Either MIME type or a .png name, matched case-insensitively, is enough, so a row with a
        // null MIME type named "logo.PNG" still passes.
        return mimeType.equals("image/png", ignoreCase = true) ||
            mimeType.equals("image/x-png", ignoreCase = true) ||
            displayName.endsWith(".png", ignoreCase = true)
    }

    private fun resolveImageBounds(context: Context, uri: Uri): Pair<Int, Int>? {
        return try {
            context.contentResolver.openInputStream(uri)?.use { input ->
                val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                BitmapFactory.decodeStream(input, null, options)
                // outWidth and outHeight stay non-positive when the stream cannot be decoded,
                // which is reported as null.
                if (options.outWidth <= 0 || options.outHeight <= 0) null
                else options.outWidth to options.outHeight
            }
        } catch (e: Exception) {
            // Any failure to open or read the URI is treated the same as missing bounds, so the
            // caller skips that image.
            null
        }
    }
}
