/*
 * Keeps a short list of saved projects by combining a JSON index in app-private storage, with
 * private copies of each project's media, and MediaStore items whose display name starts with the
 * app's prefix. add and addFromFile copy the media into a private folder and reuse the id of any
 * entry that points at the same gallery item. They then rewrite the index and post a change notice
 * to listeners on the main thread. loadAll reads the index, which trims it to the limit, drops
 * entries with no playable URI, and adds gallery items not already matched by MediaStore id or by
 * size, duration and time, returning the newest few. remove rewrites the index before it deletes
 * the local copy and the matching gallery rows, and the public methods that touch the index are
 * synchronized on this object.
 */
package com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils

import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import androidx.core.content.FileProvider
import video.export.SavedProject
import org.json.JSONArray
import org.json.JSONObject
import timber.log.Timber
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedHashMap
import java.util.Locale
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.roundToInt

object SavedProjectStore {

    private const val TAG = "SavedProjectStore"
    /**
     * The index and the media folder both live under filesDir, so they are private to the app and
     * are removed with its data.
     */
    private const val INDEX_FILE_NAME = "saved_projects.json"
    private const val MEDIA_DIR_NAME = "saved_projects_media"
    /**
     * Used as the start of a LIKE pattern, so only MediaStore rows whose display name begins with
     * this text are merged into the list.
     */
    private const val ZALVIVO_NAME_PREFIX = "Framely_"

    /** This app only stores up to this many projects (newest kept). */
    private const val MAX_PROJECTS = 3

    /**
     * These keys are the stored JSON field names; renaming one makes existing index files read
     * back with that field missing or defaulted.
     */
    private const val KEY_ID = "id"
    private const val KEY_NAME = "name"
    private const val KEY_MEDIA_URI = "mediaUri"
    private const val KEY_GALLERY_URI = "galleryUri"
    private const val KEY_CREATED_AT = "createdAtMs"
    private const val KEY_DURATION = "durationMs"
    private const val KEY_SIZE = "sizeBytes"
    private const val KEY_RATIO_X = "aspectRatioX"
    private const val KEY_RATIO_Y = "aspectRatioY"

    /**
     * Callbacks arrive on the main thread, posted after a save or remove has rewritten the index.
     */
    interface ChangeListener {
        fun onSavedProjectsChanged()
    }

    /**
     * A copy-on-write list lets dispatch iterate while a listener adds or removes itself during
     * its own callback.
     */
    private val listeners = CopyOnWriteArrayList<ChangeListener>()
    private val mainHandler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun addChangeListener(listener: ChangeListener) {
        // Registering the same listener twice still yields one callback per change.
        listeners.addIfAbsent(listener)
    }

    @JvmStatic
    fun removeChangeListener(listener: ChangeListener) {
        listeners.remove(listener)
    }

    /**
     * Searches the merged list, so gallery-only ids of the form media_<n> are found too; returns
     * null for ids cut off by the project limit.
     */
    @JvmStatic
    @Synchronized
    fun findById(context: Context, projectId: String): SavedProject? =
        loadAll(context).firstOrNull { it.id == projectId }

    /** Persisted projects merged with Framely_* gallery items, newest first, at most [MAX_PROJECTS]. */
    @JvmStatic
    @Synchronized
    fun loadAll(context: Context): List<SavedProject> {
        // Keyed by dedupeKey in insertion order; a later persisted entry with the same key
        // replaces the earlier one.
        val seen = LinkedHashMap<String, SavedProject>()

        for (project in loadPersisted(context)) {
            // Entries whose local file is missing or empty and that have no content URI to fall
            // back on are hidden but stay in the index.
            if (resolvePlayableUri(context, project) == null) continue
            // Same gallery row can appear under multiple ids — keep one card per item.
            val dedupeKey = dedupeKey(project)
            seen[dedupeKey] = project
        }
        // MediaStore ids already covered by persisted entries, taken from the gallery URI first
        // and the media URI second.
        val seenStoreIds = seen.values
            .mapNotNull { mediaStoreId(it.galleryUri) ?: mediaStoreId(it.mediaUri) }
            .toHashSet()

        // A gallery item is skipped when its id is already covered, when it looks like the same
        // export by size, duration and time, or when its key is already taken.
        for (project in queryZalvivoMedia(context)) {
            val storeId = mediaStoreId(project.mediaUri) ?: mediaStoreId(project.galleryUri)
            if (storeId != null && storeId in seenStoreIds) continue
            if (seen.values.any { isLikelySameProject(it, project) }) continue
            val dedupeKey = dedupeKey(project)
            if (seen.containsKey(dedupeKey)) continue
            seen[dedupeKey] = project
            storeId?.let { seenStoreIds.add(it) }
        }

        // Sorting happens after merging, so with two persisted entries and two gallery items only
        // the three newest by createdAtMs are returned.
        val result = seen.values.sortedByDescending { it.createdAtMs }.take(MAX_PROJECTS)
        Timber.tag(TAG).d("Loaded %d recent projects", result.size)
        return result
    }

    /**
     * The content URI is both copied from and recorded as the gallery URI, so saving the same
     * gallery item again reuses its id and name. Throws IllegalStateException when the copy fails.
     */
    @JvmStatic
    @JvmOverloads
    @Synchronized
    fun add(
        context: Context,
        mediaUri: Uri,
        sizeBytes: Long,
        durationMs: Long,
        aspectRatioX: Float,
        aspectRatioY: Float,
        createdAtMs: Long = System.currentTimeMillis()
    ): SavedProject {
        return addInternal(
            context = context,
            sourceFile = null,
            sourceUri = mediaUri,
            galleryUri = mediaUri,
            sizeBytes = sizeBytes,
            durationMs = durationMs,
            aspectRatioX = aspectRatioX,
            aspectRatioY = aspectRatioY,
            createdAtMs = createdAtMs,
            preserveId = null
        )
    }

    /**
     * Size comes from the file length; preserveId lets a caller overwrite a known entry even when
     * no gallery URI matches.
     */
    @JvmStatic
    @JvmOverloads
    @Synchronized
    fun addFromFile(
        context: Context,
        sourceFile: File,
        galleryUri: Uri?,
        durationMs: Long,
        aspectRatioX: Float,
        aspectRatioY: Float,
        createdAtMs: Long = System.currentTimeMillis(),
        preserveId: String? = null
    ): SavedProject {
        return addInternal(
            context = context,
            sourceFile = sourceFile,
            sourceUri = null,
            galleryUri = galleryUri,
            sizeBytes = sourceFile.length(),
            durationMs = durationMs,
            aspectRatioX = aspectRatioX,
            aspectRatioY = aspectRatioY,
            createdAtMs = createdAtMs,
            preserveId = preserveId
        )
    }

    private fun addInternal(
        context: Context,
        sourceFile: File?,
        sourceUri: Uri?,
        galleryUri: Uri?,
        sizeBytes: Long,
        durationMs: Long,
        aspectRatioX: Float,
        aspectRatioY: Float,
        createdAtMs: Long,
        preserveId: String?
    ): SavedProject {
        // Float inputs are truncated and held at 1 or more before reduction, so 1080f by 1920f
        // becomes 9:16.
        val ratio = simplifyAspectRatio(
            aspectRatioX.toInt().coerceAtLeast(1),
            aspectRatioY.toInt().coerceAtLeast(1)
        )
        val galleryString = galleryUri?.toString()
        // An entry is reused when it has the preserved id or points at the same MediaStore item
        // through either of its URIs.
        val existing = loadPersisted(context).firstOrNull { candidate ->
            (preserveId != null && candidate.id == preserveId) ||
                sameGalleryItem(candidate.galleryUri, galleryString) ||
                sameGalleryItem(candidate.mediaUri, galleryString)
        }
        // Id precedence: the matched entry, then preserveId, then a fresh random UUID.
        val id = existing?.id ?: preserveId ?: UUID.randomUUID().toString()
        // Copying under the chosen id overwrites that id's earlier file, and copyToLocalMedia
        // removes its copies with other extensions.
        val localFile = copyToLocalMedia(context, id, sourceFile, sourceUri)
            ?: error("Unable to copy project media")
        val localUri = Uri.fromFile(localFile)
        // Keeping the old name and creation time means re-saving an item neither renames it nor
        // moves it in the newest-first order.
        val trackedName = existing?.name ?: defaultName(createdAtMs)

        val project = SavedProject(
            id = id,
            name = trackedName,
            mediaUri = localUri.toString(),
            createdAtMs = existing?.createdAtMs ?: createdAtMs,
            durationMs = durationMs.coerceAtLeast(0L),
            sizeBytes = sizeBytes.takeIf { it > 0 } ?: localFile.length(),
            aspectRatioX = ratio.first,
            aspectRatioY = ratio.second,
            galleryUri = galleryString ?: existing?.galleryUri
        )
        // Read again here; loadPersisted may itself trim and rewrite the index first.
        val previous = loadPersisted(context)
        // The new project goes first, then earlier entries in index order until the limit; with
        // index [A, B, C] and new D the result is [D, A, B].
        val kept = ArrayList<SavedProject>(MAX_PROJECTS)
        kept.add(project)
        for (entry in previous) {
            if (kept.size >= MAX_PROJECTS) break
            if (entry.id == project.id) continue
            // Older entries for the same gallery item under another id are dropped, so one item
            // never gets two entries.
            if (sameGalleryItem(entry.galleryUri, project.galleryUri) ||
                sameGalleryItem(entry.mediaUri, project.galleryUri)
            ) {
                continue
            }
            kept.add(entry)
        }

        // Every earlier entry not kept, whether cut by the limit or replaced as a duplicate, has
        // its local file deleted; the reused id's new file is spared because its id is kept.
        val keptIds = kept.mapTo(HashSet()) { it.id }
        for (entry in previous) {
            if (entry.id !in keptIds) {
                deleteLocalFile(entry.mediaUri)
            }
        }

        // Listeners are notified only after the new index is on disk, so a reload from a callback
        // sees the saved project.
        writePersisted(context, kept)

        Timber.tag(TAG).d("Saved project %s local=%s gallery=%s", id, localUri, galleryUri)
        notifyChanged()
        return project
    }

    private fun dedupeKey(project: SavedProject): String {
        mediaStoreId(project.galleryUri)?.let { return "gallery:$it" }
        mediaStoreId(project.mediaUri)?.let { return "gallery:$it" }
        return "id:${project.id}"
    }

    /**
     * Matches on any pairing of the two URIs; otherwise it needs equal known sizes, durations
     * within one second and creation times within two minutes. For example, equal sizes, 15,000
     * and 15,600 ms, and 90 s apart count as the same project.
     */
    private fun isLikelySameProject(a: SavedProject, b: SavedProject): Boolean {
        if (sameGalleryItem(a.galleryUri, b.galleryUri) ||
            sameGalleryItem(a.galleryUri, b.mediaUri) ||
            sameGalleryItem(a.mediaUri, b.galleryUri) ||
            sameGalleryItem(a.mediaUri, b.mediaUri)
        ) {
            return true
        }
        // An unknown size of zero or less never matches by metadata.
        if (a.sizeBytes <= 0 || b.sizeBytes <= 0) return false
        return a.sizeBytes == b.sizeBytes &&
            kotlin.math.abs(a.durationMs - b.durationMs) <= 1_000L &&
            kotlin.math.abs(a.createdAtMs - b.createdAtMs) <= 120_000L
    }

    /**
     * A missing file gives an empty list, and any read or parse error is logged and also gives an
     * empty list, leaving the file on disk untouched.
     */
    private fun loadPersisted(context: Context): List<SavedProject> {
        val file = indexFile(context)
        if (!file.exists()) return emptyList()
        return try {
            val array = JSONArray(file.readText())
            val list = ArrayList<SavedProject>(array.length())
            for (i in 0 until array.length()) {
                // Objects without a media URI are skipped; a missing id gets a fresh random UUID
                // on each read, and missing ratio parts default to 9:16.
                val obj = array.optJSONObject(i) ?: continue
                val mediaUri = obj.optString(KEY_MEDIA_URI)
                    .takeIf { it.isNotBlank() } ?: continue
                list.add(
                    SavedProject(
                        id = obj.optString(KEY_ID).takeIf { it.isNotBlank() }
                            ?: UUID.randomUUID().toString(),
                        name = obj.optString(KEY_NAME).takeIf { it.isNotBlank() }
                            ?: defaultName(obj.optLong(KEY_CREATED_AT)),
                        mediaUri = mediaUri,
                        createdAtMs = obj.optLong(KEY_CREATED_AT),
                        durationMs = obj.optLong(KEY_DURATION),
                        sizeBytes = obj.optLong(KEY_SIZE),
                        aspectRatioX = obj.optInt(KEY_RATIO_X, 9).coerceAtLeast(1),
                        aspectRatioY = obj.optInt(KEY_RATIO_Y, 16).coerceAtLeast(1),
                        galleryUri = obj.optString(KEY_GALLERY_URI).takeIf { it.isNotBlank() }
                    )
                )
            }
            // Reading can write: an oversized index is cut down and saved here before the list is
            // returned.
            trimPersistedIfNeeded(context, list)
        } catch (e: Exception) {
            Timber.tag(TAG).e(e, "Failed reading saved projects index")
            emptyList()
        }
    }

    /**
     * Keeps the newest entries by createdAtMs, deletes the local files of the rest and saves the
     * shorter index; five entries become the three newest.
     */
    private fun trimPersistedIfNeeded(
        context: Context,
        projects: List<SavedProject>
    ): List<SavedProject> {
        if (projects.size <= MAX_PROJECTS) return projects
        val sorted = projects.sortedByDescending { it.createdAtMs }
        val kept = sorted.take(MAX_PROJECTS)
        val keptIds = kept.mapTo(HashSet()) { it.id }
        for (entry in sorted) {
            if (entry.id !in keptIds) deleteLocalFile(entry.mediaUri)
        }
        writePersisted(context, kept)
        Timber.tag(TAG).d(
            "Trimmed saved projects from %d to %d",
            projects.size,
            kept.size
        )
        return kept
    }

    /**
     * With org.json, putting a null gallery URI leaves that key out, so it reads back as blank and
     * becomes null again.
     */
    private fun writePersisted(context: Context, projects: List<SavedProject>) {
        val array = JSONArray()
        for (project in projects) {
            array.put(
                JSONObject()
                    .put(KEY_ID, project.id)
                    .put(KEY_NAME, project.name)
                    .put(KEY_MEDIA_URI, project.mediaUri)
                    .put(KEY_GALLERY_URI, project.galleryUri)
                    .put(KEY_CREATED_AT, project.createdAtMs)
                    .put(KEY_DURATION, project.durationMs)
                    .put(KEY_SIZE, project.sizeBytes)
                    .put(KEY_RATIO_X, project.aspectRatioX)
                    .put(KEY_RATIO_Y, project.aspectRatioY)
            )
        }
        // The whole index is rewritten each time; a write failure throws to the caller.
        indexFile(context).writeText(array.toString(), Charsets.UTF_8)
    }

    private fun queryZalvivoMedia(context: Context): List<SavedProject> {
        val videos = queryByDisplayName(context, isVideo = true)
        val photos = queryByDisplayName(context, isVideo = false)
        // Photos and videos are merged into one list ordered by creation time, newest first.
        return (photos + videos).sortedByDescending { it.createdAtMs }
    }

    private fun queryByDisplayName(context: Context, isVideo: Boolean): List<SavedProject> {
        val result = mutableListOf<SavedProject>()
        val collection = if (isVideo) {
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        } else {
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        }
        // Duration is requested only from the video collection, since images have no duration
        // column.
        val projection = buildList {
            add(MediaStore.MediaColumns._ID)
            add(MediaStore.MediaColumns.DISPLAY_NAME)
            add(MediaStore.MediaColumns.DATE_TAKEN)
            add(MediaStore.MediaColumns.DATE_ADDED)
            add(MediaStore.MediaColumns.SIZE)
            add(MediaStore.MediaColumns.WIDTH)
            add(MediaStore.MediaColumns.HEIGHT)
            if (isVideo) add(MediaStore.MediaColumns.DURATION)
        }.toTypedArray()

        // A failed query, such as one without read permission, is logged and returns whatever rows
        // were collected before the failure.
        try {
            context.contentResolver.query(
                collection,
                projection,
                "${MediaStore.MediaColumns.DISPLAY_NAME} LIKE ?",
                arrayOf("${ZALVIVO_NAME_PREFIX}%"),
                "${MediaStore.MediaColumns.DATE_ADDED} DESC"
            )?.use { cursor ->
                val idCol = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID)
                // DATE_TAKEN is in milliseconds and DATE_ADDED in seconds; resolveDateMs brings
                // them to milliseconds.
                val takenCol = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_TAKEN)
                val addedCol = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_ADDED)
                val sizeCol = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE)
                val widthCol = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.WIDTH)
                val heightCol = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.HEIGHT)
                val durationCol = if (isVideo) {
                    cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DURATION)
                } else {
                    -1
                }

                while (cursor.moveToNext()) {
                    val id = cursor.getLong(idCol)
                    val dateTaken = cursor.getLong(takenCol)
                    val dateAdded = cursor.getLong(addedCol)
                    val createdMs = resolveDateMs(dateTaken, dateAdded)
                    val width = cursor.getInt(widthCol)
                    val height = cursor.getInt(heightCol)
                    // A zero or missing width or height gives the default 9:16 ratio.
                    val ratio = simplifyAspectRatio(width, height)
                    val itemUri = ContentUris.withAppendedId(collection, id)
                    // The media_<id> form is what remove relies on to find and delete gallery-only
                    // items, and both URIs hold the same content URI.
                    result.add(
                        SavedProject(
                            id = "media_$id",
                            name = defaultName(createdMs),
                            mediaUri = itemUri.toString(),
                            createdAtMs = createdMs,
                            durationMs = if (durationCol >= 0) {
                                cursor.getLong(durationCol).coerceAtLeast(0L)
                            } else {
                                0L
                            },
                            sizeBytes = cursor.getLong(sizeCol).coerceAtLeast(0L),
                            aspectRatioX = ratio.first,
                            aspectRatioY = ratio.second,
                            galleryUri = itemUri.toString()
                        )
                    )
                }
            }
        } catch (e: Exception) {
            Timber.tag(TAG).w(e, "MediaStore query failed (isVideo=%b)", isVideo)
        }
        return result
    }

    @JvmStatic
    @Synchronized
    fun remove(context: Context, projectId: String): Boolean {
        // Gallery-only entries are not in the index, so the merged list is searched when the index
        // has no match.
        val persisted = loadPersisted(context)
        val entry = persisted.firstOrNull { it.id == projectId }
        val resolvedEntry = entry ?: loadAll(context).firstOrNull { it.id == projectId }
        val filtered = persisted.filter { it.id != projectId }
        // The index is rewritten and listeners notified before any media is deleted.
        writePersisted(context, filtered)
        notifyChanged()

        // True once an entry is found, whether or not its file and gallery deletions succeed.
        var removed = resolvedEntry != null
        if (resolvedEntry != null) {
            deleteLocalFile(resolvedEntry.mediaUri)
            deleteGalleryUri(context, resolvedEntry.galleryUri)
            deleteGalleryUri(context, resolvedEntry.mediaUri)
            // The app's gallery copies that loadAll matches to this entry, and to no entry that stays, go with it.
            queryZalvivoMedia(context)
                .filter { isLikelySameProject(resolvedEntry, it) && filtered.none { kept -> isLikelySameProject(kept, it) } }
                .forEach { deleteGalleryUri(context, it.galleryUri) }
        }

        // Gallery-only ids are also tried directly in the video collection, and a deleted row
        // counts as a removal.
        if (projectId.startsWith("media_")) {
            val mediaId = projectId.removePrefix("media_").toLongOrNull()
            if (mediaId != null) {
                val itemUri = ContentUris.withAppendedId(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    mediaId
                )
                if (deleteGalleryUri(context, itemUri.toString())) {
                    removed = true
                }
            }
        }

        // Reports whether anything was removed.
        return removed
    }

    /**
     * A file URI is shared through FileProvider only when the file exists and is not empty;
     * FileProvider throws when the file lies outside its configured paths. Content URIs are
     * returned without checking that the row still exists.
     */
    @JvmStatic
    fun resolvePlayableUri(context: Context, project: SavedProject): Uri? {
        val mediaUri = Uri.parse(project.mediaUri)
        if ("file".equals(mediaUri.scheme, ignoreCase = true)) {
            val file = mediaUri.path?.let(::File)
            if (file != null && file.exists() && file.length() > 0L) {
                return FileProvider.getUriForFile(
                    context,
                    "com.zalvivo.vertical.fullscreen.whatsapp.video.status.provider",
                    file
                )
            }
        }
        if ("content".equals(mediaUri.scheme, ignoreCase = true)) {
            return mediaUri
        }
        project.galleryUri?.let { gallery ->
            val galleryParsed = Uri.parse(gallery)
            if ("content".equals(galleryParsed.scheme, ignoreCase = true)) {
                return galleryParsed
            }
        }
        return null
    }

    /**
     * Blank input never matches; otherwise the strings must be equal or both be content URIs
     * ending in the same id, so .../external/video/media/42 matches
     * .../external_primary/video/media/42.
     */
    private fun sameGalleryItem(first: String?, second: String?): Boolean {
        if (first.isNullOrBlank() || second.isNullOrBlank()) return false
        if (first == second) return true
        val firstId = mediaStoreId(first) ?: return false
        val secondId = mediaStoreId(second) ?: return false
        return firstId == secondId
    }

    /**
     * ContentUris.parseId reads the last path segment; a non-numeric segment throws and becomes
     * null through runCatching, and a missing one gives -1, which is also turned into null.
     */
    private fun mediaStoreId(uriString: String?): Long? {
        if (uriString.isNullOrBlank()) return null
        return runCatching {
            val uri = Uri.parse(uriString)
            if (!"content".equals(uri.scheme, ignoreCase = true)) {
                null
            } else {
                ContentUris.parseId(uri).takeIf { it >= 0L }
            }
        }.getOrNull()
    }

    /**
     * Tries the URI as given, then the same id in the video and image collections, plus per-volume
     * collections from Android Q on, and stops at the first delete that removes a row.
     */
    private fun deleteGalleryUri(context: Context, uriString: String?): Boolean {
        if (uriString.isNullOrBlank()) return false
        val primaryUri = Uri.parse(uriString)
        if (!"content".equals(primaryUri.scheme, ignoreCase = true)) return false

        // The linked set drops duplicate candidates while keeping the order in which they are
        // tried.
        val candidates = linkedSetOf<Uri>()
        candidates.add(primaryUri)
        val mediaId = mediaStoreId(uriString)
        if (mediaId != null) {
            candidates.add(
                ContentUris.withAppendedId(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    mediaId
                )
            )
            candidates.add(
                ContentUris.withAppendedId(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    mediaId
                )
            )
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                candidates.add(
                    ContentUris.withAppendedId(
                        MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY),
                        mediaId
                    )
                )
                candidates.add(
                    ContentUris.withAppendedId(
                        MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL),
                        mediaId
                    )
                )
                candidates.add(
                    ContentUris.withAppendedId(
                        MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY),
                        mediaId
                    )
                )
                candidates.add(
                    ContentUris.withAppendedId(
                        MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL),
                        mediaId
                    )
                )
            }
        }

        for (candidate in candidates) {
            // A failure on one candidate, such as a security exception for a row the app does not
            // own, is logged and the next candidate is tried.
            try {
                val rows = context.contentResolver.delete(candidate, null, null)
                if (rows > 0) {
                    Timber.tag(TAG).d("Deleted gallery item %s", candidate)
                    return true
                }
            } catch (e: Exception) {
                Timber.tag(TAG).w(e, "Failed deleting gallery uri %s", candidate)
            }
        }
        return false
    }

    private fun mediaDir(context: Context): File =
        File(context.filesDir, MEDIA_DIR_NAME)

    private fun indexFile(context: Context): File =
        File(context.filesDir, INDEX_FILE_NAME)

    /**
     * Produces filesDir/saved_projects_media/<id>.<ext>; returns null when the folder cannot be
     * made, no usable source exists, the stream cannot be opened or the copy throws.
     */
    private fun copyToLocalMedia(
        context: Context,
        projectId: String,
        sourceFile: File?,
        sourceUri: Uri?
    ): File? {
        val dir = mediaDir(context)
        if (!dir.exists() && !dir.mkdirs()) return null

        val extension = resolveMediaExtension(context, sourceFile, sourceUri)
        val target = File(dir, "$projectId.$extension")
        // Only one file per id is kept, so an earlier jpg is removed when the same id is now saved
        // as mp4.
        dir.listFiles()?.forEach { existing ->
            if (existing.name.substringBeforeLast('.') == projectId && existing.name != target.name) {
                existing.delete()
            }
        }

        return try {
            when {
                // An existing source file is preferred; a File that no longer exists falls through
                // to the URI, and with no URI the result is null.
                sourceFile != null && sourceFile.exists() -> {
                    sourceFile.copyTo(target, overwrite = true)
                    target
                }
                sourceUri != null -> {
                    context.contentResolver.openInputStream(sourceUri)?.use { input ->
                        target.outputStream().use { output -> input.copyTo(output) }
                    } ?: return null
                    target
                }
                else -> null
            }
        } catch (e: Exception) {
            Timber.tag(TAG).e(e, "Failed copying project media")
            null
        }
    }

    /**
     * Only file URIs are deleted here; content URIs are left for deleteGalleryUri.
     */
    private fun deleteLocalFile(mediaUri: String?): Boolean {
        if (mediaUri.isNullOrBlank()) return false
        val parsed = Uri.parse(mediaUri)
        if (!"file".equals(parsed.scheme, ignoreCase = true)) return false
        val file = parsed.path?.let(::File) ?: return false
        return file.exists() && file.delete()
    }

    /**
     * Known file extensions are used as they are, with jpeg shortened to jpg; otherwise the
     * resolver's MIME type decides, and anything unrecognised, such as clip.mov, falls back to
     * mp4.
     */
    private fun resolveMediaExtension(context: Context, sourceFile: File?, sourceUri: Uri?): String {
        sourceFile?.name?.substringAfterLast('.', "")?.lowercase(Locale.US)?.let { ext ->
            if (ext in listOf("jpg", "jpeg", "png", "webp", "heic", "heif", "mp4", "mkv", "webm", "3gp")) {
                return if (ext == "jpeg") "jpg" else ext
            }
        }
        val mime = sourceUri?.let { runCatching { context.contentResolver.getType(it) }.getOrNull() }.orEmpty()
        return when {
            mime.startsWith("image/jpeg") || mime == "image/jpg" -> "jpg"
            mime == "image/png" -> "png"
            mime == "image/webp" -> "webp"
            mime == "image/heic" || mime == "image/heif" -> "heic"
            mime.startsWith("image/") -> "jpg"
            else -> "mp4"
        }
    }

    /**
     * Posting defers callbacks until after the current synchronized call returns and runs them on
     * the main thread even when saving from a worker thread.
     */
    private fun notifyChanged() {
        if (listeners.isEmpty()) return
        Timber.tag(TAG).d("Index changed; notifying %d listener(s)", listeners.size)
        mainHandler.post { dispatchChangeNotification() }
    }

    @JvmStatic
    fun dispatchChangeNotification() {
        for (listener in listeners) {
            listener.onSavedProjectsChanged()
        }
    }

    /**
     * With no date taken, a DATE_ADDED of 1,000 seconds gives 1,000,000 ms; if neither date is
     * set, the current time is used.
     */
    private fun resolveDateMs(dateTakenMs: Long, dateAddedSeconds: Long): Long = when {
        dateTakenMs > 0L -> dateTakenMs
        dateAddedSeconds > 0L -> dateAddedSeconds * 1000L
        else -> System.currentTimeMillis()
    }

    /**
     * Formatted in the device's default time zone; a new formatter is made on each call.
     */
    private fun defaultName(createdAtMs: Long): String =
        SimpleDateFormat("yyyyMMdd", Locale.US).format(Date(createdAtMs))

    /**
     * Reduces by the GCD, and if either term is still over 100, scales so the larger becomes about
     * 16 and reduces again. 1080x1920 gives 9:16, and 1079x1920, with GCD 1, scales by 120 to
     * 9:16.
     */
    private fun simplifyAspectRatio(width: Int, height: Int): Pair<Int, Int> {
        if (width <= 0 || height <= 0) return Pair(9, 16)
        val g = gcd(width, height)
        var a = width / g
        var b = height / g
        if (a > 100 || b > 100) {
            val scale = maxOf(a, b) / 16f
            a = (a / scale).roundToInt().coerceAtLeast(1)
            b = (b / scale).roundToInt().coerceAtLeast(1)
            val g2 = gcd(a, b)
            a /= g2
            b /= g2
        }
        return Pair(a, b)
    }

    /**
     * Euclid's algorithm on absolute values, held at 1 or more so callers never divide by zero;
     * gcd(0, 0) returns 1.
     */
    private fun gcd(a: Int, b: Int): Int {
        var x = kotlin.math.abs(a)
        var y = kotlin.math.abs(b)
        while (y != 0) {
            val t = x % y
            x = y
            y = t
        }
        return x.coerceAtLeast(1)
    }

}
