/*
 * Carries out the fullscreen screen's share, delete and save-to-gallery actions on a saved
 * project's media. Sharing builds a chooser intent that grants read access to the URI. Delete and
 * save do their store or MediaStore work on the activity's bgExecutor, then post a result runnable
 * through its mainHandler, so the dialog and the toasts stay on the main thread. copyToGallery
 * inserts a MediaStore row and streams the source into it. On API 29 and later the row stays
 * pending until the copy finishes, and any failure deletes the row again and gives null.
 */
package com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.webkit.MimeTypeMap
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import app.callbacks2.ExportResultToastRunnable
import app.callbacks2.ProjectDeleteResultRunnable
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.R
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.PhUtils
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.SavedProjectStore
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The saved-project actions of the fullscreen screen: share, save to the gallery, delete. */
object MediaUtils {
    private const val TAG = "MediaUtils"

    /** Opens the system chooser to send [uri] as [mimeType]; the receiving app may read it. */
    fun shareMedia(activity: Activity, uri: Uri, mimeType: String) {
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = mimeType
            putExtra(Intent.EXTRA_STREAM, uri)
            putExtra(Intent.EXTRA_TEXT, "")
            // The URI also goes into ClipData so the read grant from
            // FLAG_GRANT_READ_URI_PERMISSION reaches the app chosen in the chooser. The clip label
            // is the MIME type's top-level part, e.g. "video" for "video/mp4".
            clipData = ClipData.newUri(activity.contentResolver, mimeType.substringBefore('/'), uri)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        try {
            activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_using)))
            // Another app comes to the front, so the return is not an app start.
            PhUtils.ignoreNextAppStart()
        } catch (e: ActivityNotFoundException) {
            // When startActivity throws, ignoreNextAppStart is never reached, and both catch
            // branches show the same toast.
            Toast.makeText(activity, R.string.toast_share_failed, Toast.LENGTH_LONG).show()
        } catch (e: Exception) {
            Toast.makeText(activity, R.string.toast_share_failed, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Asks before deleting the saved project; the store is changed off the main thread and the
     * result toasted (the screen closes on success).
     */
    fun showDeleteConfirmation(activity: FullscreenVideoActivity) {
        AlertDialog.Builder(activity)
            .setTitle(R.string.delete_project_title)
            .setMessage(R.string.delete_project_message)
            .setPositiveButton(R.string.delete) { _, _ ->
                val projectId = activity.savedProjectId
                activity.bgExecutor.execute {
                    // A null or blank id short-circuits to false without touching the store, and
                    // that false is what the result runnable reports.
                    val removed = !projectId.isNullOrBlank() && SavedProjectStore.remove(activity, projectId)
                    activity.mainHandler.post(ProjectDeleteResultRunnable(activity, removed))
                }
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    /** Copies the screen's media into the gallery off the main thread, then toasts the result. */
    fun saveToGallery(activity: FullscreenVideoActivity, uri: Uri) {
        // isVideo is read on the main thread before the work is queued, and the background copy
        // uses this value.
        val isVideo = activity.isVideo
        activity.bgExecutor.execute {
            // Only whether a URI came back matters here; the new row's URI is not kept.
            val saved = copyToGallery(activity, uri, isVideo) != null
            activity.mainHandler.post(ExportResultToastRunnable(activity, saved))
        }
    }

    /**
     * Writes the media to Movies/Framely or Pictures/Framely as Framely_<date>; the row stays
     * pending until the copy is complete and is removed again when the copy fails.
     */
    private fun copyToGallery(context: Context, source: Uri, isVideo: Boolean): Uri? {
        val mimeType = AppCoreConfig.getShareMimeTypeFromUri(context, source)
        // The extension comes from the MIME type. When MimeTypeMap knows none, it falls back to
        // mp4 for video and jpg otherwise.
        val extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType)
            ?: if (isVideo) "mp4" else "jpg"
        // The time is stamped to the second with a fixed locale, so the name has the form
        // Framely_yyyy_MM_dd_HH_mm_ss.mp4 whatever the device language. Two saves within one
        // second get the same name.
        val timeStamp = SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.UK).format(Date())
        val fileName = "Framely_$timeStamp.$extension"
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
            put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
            put(MediaStore.MediaColumns.TITLE, fileName)
        }
        // RELATIVE_PATH and IS_PENDING exist only from API 29 (Q), so older devices set neither.
        val isScopedStorage = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
        if (isScopedStorage) {
            val folder = if (isVideo) Environment.DIRECTORY_MOVIES else Environment.DIRECTORY_PICTURES
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, "$folder/Framely")
            values.put(MediaStore.MediaColumns.IS_PENDING, 1)
        }
        @Suppress("DEPRECATION")
        val collection = when {
            isVideo && isScopedStorage -> MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
            isVideo -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            isScopedStorage -> MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
            else -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        }
        val resolver = context.contentResolver
        // If the insert throws or returns null, the method returns null before any stream is
        // opened.
        val target = try {
            resolver.insert(collection, values)
        } catch (e: Exception) {
            Log.e(TAG, "Gallery insert failed", e)
            null
        } ?: return null
        return try {
            // copied is null when either stream can't be opened; otherwise it holds the byte count
            // from copyTo.
            val copied = resolver.openInputStream(source)?.use { input ->
                resolver.openOutputStream(target)?.use { output -> input.copyTo(output) }
            }
            if (copied == null) {
                // The empty row is deleted so no blank entry is left behind in the gallery.
                resolver.delete(target, null, null)
                return null
            }
            if (isScopedStorage) {
                // values is cleared so that the update changes only IS_PENDING, which makes the
                // finished file visible.
                values.clear()
                values.put(MediaStore.MediaColumns.IS_PENDING, 0)
                resolver.update(target, values, null, null)
            }
            target
        } catch (e: Exception) {
            Log.e(TAG, "Copy to the gallery failed", e)
            // runCatching keeps a failing delete from throwing out of the catch, so the method
            // still returns null.
            runCatching { resolver.delete(target, null, null) }
            null
        }
    }
}
