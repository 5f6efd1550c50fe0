/*
 * Exercises the home screen under Robolectric: the recent-projects grid and list built from
 * SavedProjectStore, the gallery-permission flow in front of the media picker, quick actions, and
 * intents shared into the app. start sets up the activity and waits for its executor and then the
 * main looper, so the project views are filled before any assertion. Gallery answers image queries
 * from a shared row list, which lets SavedProjectStore.loadAll merge gallery files with its own
 * index. Permission answers are fed straight into onRequestPermissionsResult after the shadow has
 * recorded the request.
 */
package com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities

import android.Manifest
import android.app.Application
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.DialogInterface
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.sheets.PermissionSheet
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.R
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.SavedProjectStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Both media permissions are requested together and in this order; the tests compare the
     * recorded request with this array as a list.
     */
    private val galleryPermissions = arrayOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)

    private fun start(intent: Intent = Intent(app, MainActivity::class.java)): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // Waits on an empty task so the executor has reached past the work queued during setup,
        // then idles the main looper so results posted back from it are applied to the views.
        activity.executor.submit {}.get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private fun photoFile(): File {
        val file = File(app.cacheDir, "photo.jpg")
        // A 90x160 bitmap, in the same 9 by 16 proportions passed along with it when the project
        // is saved.
        file.outputStream().use { Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return file
    }

    @Test
    fun savedProjectShowsAsCardAndOpensFullscreen() {
        val project = SavedProjectStore.addFromFile(app, photoFile(), null, 0L, 9f, 16f)
        val activity = start()

        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.recent_projects_header).visibility)
        val grid = activity.findViewById<ViewGroup>(R.id.recent_projects_grid)
        // With one saved project, the grid and the list each hold exactly one row, built from the
        // same entry.
        assertEquals(1, grid.childCount)
        assertEquals(project.name, grid.getChildAt(0).findViewById<TextView>(R.id.project_name).text.toString())
        assertEquals(1, activity.findViewById<ViewGroup>(R.id.recent_projects_list).childCount)

        // toggleProjectsView swaps the two layouts: the grid's scroll container is hidden and the
        // list shown.
        activity.toggleProjectsView(grid)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.recent_projects_scroll).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.recent_projects_list).visibility)

        grid.getChildAt(0).performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(FullscreenVideoActivity::class.java.name, opened.component?.className)
        // The card opens the full-screen viewer with the store's playable URI for the project; a
        // photo project carries is_video false and a duration of 0 seconds.
        assertEquals(SavedProjectStore.resolvePlayableUri(app, project), opened.getParcelableExtra<Uri>("file_uri"))
        assertFalse(opened.getBooleanExtra("is_video", true))
        assertTrue(opened.getBooleanExtra("from_saved_project", false))
        assertEquals(project.id, opened.getStringExtra("saved_project_id"))
        assertEquals(16f, opened.getFloatExtra("aspect_ratio_y", 0f))
        assertEquals(0, opened.getIntExtra("video_duration_seconds", -1))
    }

    /** The gallery's photos, answering a DISPLAY_NAME LIKE 'prefix%' query as MediaStore does. */
    class Gallery : ContentProvider() {
        override fun onCreate() = true
        /**
         * Only URIs with an images path segment get rows; any other table gets an empty cursor
         * with the requested columns. Selection and sort order are ignored: args[0] is taken as a
         * LIKE pattern, its trailing % stripped, and each row whose name starts with the rest is
         * added, so a pattern "IMG_%" keeps IMG_0001.jpg. Columns other than id, name, size and
         * date added are filled with 0, and DATE_ADDED is the current time in seconds. A null args
         * or projection throws.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sortOrder: String?): Cursor {
            val cursor = MatrixCursor(projection)
            if ("images" !in uri.pathSegments) return cursor
            for ((id, name, size) in rows) {
                if (!name.startsWith(args!![0].removeSuffix("%"))) continue
                cursor.addRow(projection!!.map {
                    when (it) {
                        MediaStore.MediaColumns._ID -> id
                        MediaStore.MediaColumns.DISPLAY_NAME -> name
                        MediaStore.MediaColumns.SIZE -> size
                        MediaStore.MediaColumns.DATE_ADDED -> System.currentTimeMillis() / 1000
                        else -> 0
                    }
                })
            }
            return cursor
        }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        /**
         * Deletes by the numeric id at the end of the URI and reports 1 row when one was removed,
         * 0 otherwise.
         */
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = if (rows.removeIf { it.first == ContentUris.parseId(uri) }) 1 else 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0

        companion object {
            /**
             * Held in the companion, so it is shared by every Gallery instance and outlives a
             * single test; each test that registers Gallery assigns it first.
             */
            var rows = mutableListOf<Triple<Long, String, Long>>()
        }
    }

    @Test
    fun galleryCopiesSavedByTheAppShowOnceBesideTheIndex() {
        val project = SavedProjectStore.addFromFile(app, photoFile(), null, 0L, 9f, 16f)
        // The gallery copy of that project, another photo the app saved, and someone else's photo.
        Gallery.rows = mutableListOf(Triple(1L, "Framely_2026_12_16_08_00_00.jpg", project.sizeBytes),
            Triple(2L, "Framely_2026_12_16_08_01_00.jpg", 5000L), Triple(3L, "IMG_0001.jpg", 6000L))
        // Creates the provider under the "media" authority, so queries sent to MediaStore content
        // URIs reach it.
        Robolectric.buildContentProvider(Gallery::class.java).create("media")

        // Row 1 has the project's own byte size and the app's name prefix, row 2 has the prefix
        // and another size, and row 3 lacks the prefix. The expected ids hold the project once and
        // row 2 as media_2, with nothing for rows 1 and 3; sorting both sides makes their order
        // irrelevant.
        val ids = SavedProjectStore.loadAll(app).map { it.id }
        assertEquals(listOf(project.id, "media_2").sorted(), ids.sorted())
    }

    @Test
    fun noSavedProjectsHidesHeader() {
        val activity = start()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.recent_projects_header).visibility)
    }

    @Test
    fun newProjectAsksForGalleryPermissionThenOpensPicker() {
        val activity = start()
        activity.openNewProject(View(activity))
        // The permission sheet is a dialog, so the latest shown dialog is cast to it; accepting
        // must dismiss it before the system request is made.
        val sheet = ShadowDialog.getLatestDialog() as PermissionSheet
        sheet.findViewById<View>(R.id.btn_permission_accept).performClick()
        assertFalse(sheet.isShowing)
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(galleryPermissions.toList(), request.requestedPermissions.toList())

        // Granting in the shadow first keeps later permission checks in the activity consistent
        // with the result codes below, where 0 is PERMISSION_GRANTED for both.
        shadowOf(app).grantPermissions(*galleryPermissions)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(0, 0))
        assertEquals(MediaSelectionActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun permanentDenialOffersAppSettings() {
        val activity = start()
        activity.openNewProject(View(activity))
        (ShadowDialog.getLatestDialog() as PermissionSheet).findViewById<View>(R.id.btn_permission_accept).performClick()
        val request = shadowOf(activity).lastRequestedPermission
        // -1 is PERMISSION_DENIED for both permissions; the activity is expected to answer with a
        // dialog pointing to the app's system settings page.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(-1, -1))

        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(app.getString(R.string.ph_permission_dialog_title), shadowOf(dialog).title)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The looper is idled so anything the positive button's handler posted has run before the
        // started intent is read.
        shadowOf(Looper.getMainLooper()).idle()
        val settings = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        // The settings intent targets this package through a package: URI.
        assertEquals("package:" + app.packageName, settings.dataString)
    }

    @Test
    fun cancelledPermissionSheetOpensNothing() {
        val activity = start()
        activity.openNewProject(View(activity))
        val sheet = ShadowDialog.getLatestDialog() as PermissionSheet
        sheet.findViewById<View>(R.id.btn_permission_cancel).performClick()
        assertFalse(sheet.isShowing)
        assertNull(shadowOf(activity).lastRequestedPermission)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun aPermissionRequestClosedWithoutAnAnswerOpensNothing() {
        val activity = start()
        activity.openNewProject(View(activity))
        (ShadowDialog.getLatestDialog() as PermissionSheet).findViewById<View>(R.id.btn_permission_accept).performClick()
        // Empty permission and result arrays are what the platform delivers when the request is
        // interrupted; the activity must neither open the picker nor show the settings dialog.
        activity.onRequestPermissionsResult(shadowOf(activity).lastRequestedPermission.requestCode, emptyArray(), IntArray(0))
        // generateSequence keeps popping started intents until none is left, so the check covers
        // every intent started, not only the first.
        val started = generateSequence { shadowOf(activity).nextStartedActivity }.toList()
        assertTrue(started.none { it.component?.className == MediaSelectionActivity::class.java.name })
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
    }

    @Test
    fun quickActionOpensPickerWithItsPanel() {
        // Granted up front, so the quick action skips the permission sheet and opens the picker
        // directly.
        shadowOf(app).grantPermissions(*galleryPermissions)
        val activity = start()
        activity.openQuickActionMask(View(activity))
        val picker = shadowOf(activity).nextStartedActivity
        assertEquals(MediaSelectionActivity::class.java.name, picker.component?.className)
        assertEquals("mask", picker.getStringExtra("initial_editor_panel"))
        // The quick action's event is expected in the log under the tag TeldeZa.
        assertTrue(ShadowLog.getLogsForTag("TeldeZa").any { it.msg == "event quick_mask" })

        activity.openNewProject(View(activity))
        // A plain new project opened right after must not carry the panel the quick action used.
        assertNull(shadowOf(activity).nextStartedActivity.getStringExtra("initial_editor_panel"))
    }

    @Test
    fun sharedVideoOpensProjectSetup() {
        val video = Uri.parse("content://media/external/video/media/7")
        // A video shared with ACTION_SEND and EXTRA_STREAM is expected to skip the picker and go
        // straight to project setup with is_video true.
        val activity = start(
            Intent(app, MainActivity::class.java).setAction(Intent.ACTION_SEND).setType("video/mp4")
                .putExtra(Intent.EXTRA_STREAM, video),
        )
        val setup = shadowOf(activity).nextStartedActivity
        assertEquals(ProjectSetupActivity::class.java.name, setup.component?.className)
        assertEquals(video, setup.getParcelableExtra<Uri>("file_uri"))
        assertTrue(setup.getBooleanExtra("is_video", false))
    }

    @Test
    fun sharedImageWithoutUriShowsError() {
        // ACTION_EDIT with an image type but no data URI: nothing is started and an error toast is
        // shown instead.
        val activity = start(Intent(app, MainActivity::class.java).setAction(Intent.ACTION_EDIT).setType("image/jpeg"))
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals(app.getString(R.string.toast_error_accessing_video), ShadowToast.getTextOfLatestToast())
    }
}
