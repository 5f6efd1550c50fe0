package com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities

import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap
import java.util.Locale

/** What the app tells other apps about its media. */
object AppCoreConfig {
    /**
     * The MIME type to share [uri] with: the provider's type when it names an image or a video,
     * else the type of the file extension, else video/mp4, the app's usual output.
     */
    fun getShareMimeTypeFromUri(context: Context, uri: Uri): String {
        val resolved = try {
            context.contentResolver.getType(uri)
        } catch (_: Exception) {
            null
        }
        if (resolved != null && (resolved.startsWith("image/") || resolved.startsWith("video/"))) {
            return resolved
        }
        val extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString()).lowercase(Locale.US)
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) ?: "video/mp4"
    }
}
