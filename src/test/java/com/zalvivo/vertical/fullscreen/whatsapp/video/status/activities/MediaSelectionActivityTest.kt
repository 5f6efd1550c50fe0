/*
 * Runs the media picker against an in-memory MediaStore: rows inserted through the content
 * resolver are served back to the activity, which groups them into day sections on three tabs, by
 * the assertions 0 for all, 1 for videos and 2 for photos. start waits until the loading view is
 * gone, titles reads each tab's adapter list, and page reaches into the pager for the views
 * actually bound. The tests cover sections and duration labels, selecting and unselecting a photo,
 * the quick-action path straight to the editor, and the empty state.
 */
package com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.R
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.MediaSectionBuilder.ListEntry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class MediaSelectionActivityTest {
    /** MediaStore's "media" authority: keeps the rows inserted into each table and hands them back. */
    class MediaStoreProvider : ContentProvider() {
        /**
         * Rows are kept per URI path, so images and videos live in separate tables; each test gets
         * a new provider instance.
         */
        private val tables = mutableMapOf<String, MutableList<ContentValues>>()

        override fun onCreate() = true

        /**
         * Each row is copied with a 1-based _ID equal to its position in its table, and the
         * returned URI ends in that id, so the first image inserted gives a URI ending in /1.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri {
            val rows = tables.getOrPut(uri.path!!) { mutableListOf() }
            val row = ContentValues(values).apply { put(MediaStore.MediaColumns._ID, rows.size + 1L) }
            rows.add(row)
            return ContentUris.withAppendedId(uri, rows.size.toLong())
        }

        /**
         * Selection, arguments and sort order are ignored: every row in the table comes back in
         * insertion order with the projected columns, null for any not stored; a null projection
         * throws.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sortOrder: String?): Cursor =
            MatrixCursor(projection).apply {
                tables[uri.path!!].orEmpty().forEach { row -> addRow(projection!!.map { row.get(it) }) }
            }

        override fun getType(uri: Uri): String? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    private val app = RuntimeEnvironment.getApplication()
    private val now = System.currentTimeMillis()
    /**
     * A day long past at noon, so the photo taken then lands in its own section with a dated
     * header rather than under Today.
     */
    private val jan2 = Calendar.getInstance().apply { set(2020, Calendar.JANUARY, 2, 12, 0) }.timeInMillis

    @Before
    fun registerMediaStore() {
        // Registered before each test under MediaStore.AUTHORITY, so MediaStore URIs used by both
        // the test and the activity go to MediaStoreProvider.
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, MediaStore.AUTHORITY)
    }

    private fun insert(table: Uri, dateTaken: Long, durationMs: Long? = null): Uri =
        app.contentResolver.insert(
            table,
            ContentValues().apply {
                put(MediaStore.MediaColumns.DATE_TAKEN, dateTaken)
                // DATE_ADDED is in seconds, so the millisecond time is divided by 1000; DURATION
                // is set only when given, as for videos.
                put(MediaStore.MediaColumns.DATE_ADDED, dateTaken / 1000)
                if (durationMs != null) put(MediaStore.MediaColumns.DURATION, durationMs)
            },
        )!!

    private fun start(intent: Intent = Intent(app, MediaSelectionActivity::class.java)): MediaSelectionActivity {
        val activity = Robolectric.buildActivity(MediaSelectionActivity::class.java, intent).setup().get()
        val loading = activity.findViewById<View>(R.id.media_loading)
        // Polls up to 200 rounds of 10 ms, idling the main looper each time, until the loading
        // indicator is GONE.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (loading.visibility == View.GONE) return activity
            Thread.sleep(10)
        }
        throw AssertionError("the gallery did not load")
    }

    /**
     * The pager's first child holds one view per tab; the child at the tab index is that tab's
     * page.
     */
    private fun page(activity: MediaSelectionActivity, tab: Int): ViewGroup =
        ((activity.findViewById<ViewGroup>(R.id.media_pager)).getChildAt(0) as ViewGroup).getChildAt(tab) as ViewGroup

    private fun titles(activity: MediaSelectionActivity, tab: Int): List<Any> =
        activity.pageAdapters[tab].currentList.map { if (it is ListEntry.Header) it.title else (it as ListEntry.Media).item.uri }

    @Test
    fun galleryRowsShowUnderTheirTabsAndDayHeaders() {
        val oldPhoto = insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, jan2)
        val photo = insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, now - 2000)
        val video = insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, now - 1000, 125_000)
        val activity = start()

        // The video, taken 1000 ms before now, sorts ahead of the photo taken 2000 ms before; the
        // old photo falls under its own header in day.month.year form.
        assertEquals(listOf("Today", video, photo, "02.01.2020", oldPhoto), titles(activity, 0))
        assertEquals(listOf("Today", video), titles(activity, 1))
        assertEquals(listOf("Today", photo, "02.01.2020", oldPhoto), titles(activity, 2))

        val grid = page(activity, 0).findViewById<ViewGroup>(R.id.media_grid)
        assertEquals("Today", grid.getChildAt(0).findViewById<TextView>(R.id.section_title).text.toString())
        // Child 0 of the grid is the Today header and child 1 the video, whose 125000 ms is 2
        // minutes 5 seconds, shown as 02:05.
        assertEquals("02:05", grid.getChildAt(1).findViewById<TextView>(R.id.media_duration).text.toString())

        // Selecting the video tab shows its indicator and hides the All tab's with INVISIBLE, not
        // GONE.
        activity.findViewById<View>(R.id.tab_video).performClick()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.tab_video_indicator).visibility)
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.tab_all_indicator).visibility)
    }

    @Test
    fun selectedPhotoOpensProjectSetup() {
        val photo = insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, now)
        val activity = start()
        // Child 0 is the Today header, so child 1 is the only photo.
        val thumbnail = page(activity, 2).findViewById<ViewGroup>(R.id.media_grid).getChildAt(1)
        val select = activity.findViewById<View>(R.id.btn_select)

        // The first click selects and shows the Select button and check mark, the second clears
        // them, the third selects again before confirming.
        thumbnail.performClick()
        assertEquals(View.VISIBLE, select.visibility)
        assertEquals(View.VISIBLE, thumbnail.findViewById<View>(R.id.media_selected_check).visibility)
        thumbnail.performClick()
        assertEquals(View.GONE, select.visibility)
        thumbnail.performClick()

        select.performClick()
        val setup = shadowOf(activity).nextStartedActivity
        assertEquals(ProjectSetupActivity::class.java.name, setup.component?.className)
        assertEquals(photo, setup.getParcelableExtra<Uri>("file_uri"))
        assertEquals(false, setup.getBooleanExtra("is_video", true))
        assertTrue(ShadowLog.getLogsForTag("TeldeZa").any { it.msg == "event photo_select" })
        assertTrue(activity.isFinishing)
    }

    @Test
    fun quickActionVideoGoesStraightToTheEditor() {
        val video = insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, now, 3000)
        // An initial_editor_panel extra puts the picker on the quick-action path, which skips
        // project setup.
        val activity = start(Intent(app, MediaSelectionActivity::class.java).putExtra("initial_editor_panel", "crop"))
        page(activity, 0).findViewById<ViewGroup>(R.id.media_grid).getChildAt(1).performClick()
        activity.findViewById<View>(R.id.btn_select).performClick()

        val editor = shadowOf(activity).nextStartedActivity
        assertTrue(editor.component!!.className.endsWith(".activities.EditorActivity"))
        assertEquals(video, editor.getParcelableExtra<Uri>("file_uri"))
        // The editor gets a 9:16 aspect ratio and the panel name passed in.
        assertEquals(9f, editor.getFloatExtra("aspect_ratio_x", 0f))
        assertEquals(16f, editor.getFloatExtra("aspect_ratio_y", 0f))
        assertEquals(15, editor.getIntExtra("video_duration_seconds", 0))
        assertEquals("crop", editor.getStringExtra("initial_editor_panel"))
        assertTrue(ShadowLog.getLogsForTag("TeldeZa").any { it.msg == "event video_select" })
    }

    @Test
    fun emptyGalleryShowsTheEmptyStateOnEveryTab() {
        val activity = start()
        // Nothing was inserted, so all three tabs show the empty state and no Select button.
        for (tab in 0..2) {
            assertEquals(View.VISIBLE, page(activity, tab).findViewById<View>(R.id.empty_state).visibility)
        }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.btn_select).visibility)

        activity.findViewById<View>(R.id.btn_close).performClick()
        assertTrue(activity.isFinishing)
    }
}
