/*
 * Exercises FullscreenVideoActivity, the viewer opened from a saved project, under Robolectric.
 * Each test stores either a generated photo or a 4 s ffmpeg clip through SavedProjectStore and
 * opens it via MainActivity.openSavedProject. It then drives the playback controls, the seek bar
 * and the popup menu's edit, share, save, delete and info actions. Work on MainActivity's executor
 * and on the screen's bgExecutor is awaited by blocking on an empty submitted task and draining
 * the main looper, so toasts, finishing and the home grid can be checked. The delete tests also
 * register MainActivityTest's Gallery provider so media queries have rows to find.
 */
package com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities

import android.app.AlertDialog
import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.R
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.SavedProjectStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import video.export.SavedProject
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class FullscreenVideoActivityTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Set by open(); tests that read the home grid rely on it being the MainActivity that opened
     * the screen.
     */
    private lateinit var main: MainActivity

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun photoProject(): SavedProject {
        val file = File(app.cacheDir, "photo.jpg")
        file.outputStream().use { Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // Stored with 0 where the video project passes its 4000 ms length, and with the 9:16 ratio
        // that the edit and info tests read back.
        return SavedProjectStore.addFromFile(app, file, null, 0L, 9f, 16f)
    }

    /** A 4 s clip; the player stand-in reads its length and size through MediaMetadataRetriever. */
    private fun videoProject(): SavedProject {
        val file = File(app.cacheDir, "clip.mp4")
        // Needs ffmpeg at /usr/bin/ffmpeg; testsrc writes a 4 s, 160x120, 10 fps clip.
        ProcessBuilder("/usr/bin/ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i", "testsrc=duration=4:size=160x120:rate=10", file.path)
            .start().waitFor()
        return SavedProjectStore.addFromFile(app, file, null, 4000L, 9f, 16f)
    }

    /** Opens the project from the home screen, as a tap on its card does. */
    private fun open(project: SavedProject): FullscreenVideoActivity {
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Blocks until an empty task on main's executor has run and then drains the main looper,
        // giving work queued at creation the chance to post and apply its results.
        main.executor.submit {}.get()
        idle()
        MainActivity.openSavedProject(main, project)
        val intent = shadowOf(main).nextStartedActivity
        val uri = intent.getParcelableExtra<Uri>("file_uri")!!
        if (intent.getBooleanExtra("is_video", false)) {
            // Robolectric's retriever returns no metadata unless it is registered for that exact
            // data source, so the length and size are added for the URI the screen will open; the
            // values match the generated clip.
            val source = DataSource.toDataSource(app, uri)
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "4000")
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "160")
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "120")
        }
        val screen = Robolectric.buildActivity(FullscreenVideoActivity::class.java, intent).setup().get()
        idle()
        return screen
    }

    private fun menuAction(screen: FullscreenVideoActivity, id: Int) {
        screen.findViewById<View>(R.id.btn_menu).performClick()
        // Clicking the menu button shows the popup; performIdentifierAction then runs the item's
        // action as a tap would.
        ShadowPopupMenu.getLatestPopupMenu().menu.performIdentifierAction(id, 0)
    }

    private fun awaitBackground(screen: FullscreenVideoActivity) {
        // The same wait that open() uses, applied to the screen's own background executor.
        screen.bgExecutor.submit {}.get()
        idle()
    }

    @Test
    fun missingFileUriFinishes() {
        // create() alone is enough: with no file_uri extra the screen finishes during onCreate.
        val screen = Robolectric.buildActivity(FullscreenVideoActivity::class.java, Intent(app, FullscreenVideoActivity::class.java)).create().get()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun playPauseAndSeekMoveThePositionAndLabels() {
        val screen = open(videoProject())
        val time = screen.findViewById<TextView>(R.id.time_current)
        val seekBar = screen.findViewById<SeekBar>(R.id.seek_bar)
        // The 4000 ms length shows as 00:04 and sets the seek bar's max in milliseconds.
        assertEquals("00:04", screen.findViewById<TextView>(R.id.time_total).text.toString())
        assertEquals(4000, seekBar.max)

        screen.findViewById<View>(R.id.btn_play).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        // At 1500 ms the label shows 00:01, so partial seconds are dropped; the 1400 floor gives
        // the position some slack.
        assertEquals("00:01", time.text.toString())
        assertTrue(seekBar.progress >= 1400)

        screen.findViewById<View>(R.id.btn_play).performClick()
        val paused = seekBar.progress
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        // While paused, a further second of looper time must leave the progress unchanged.
        assertEquals(paused, seekBar.progress)

        val listener = shadowOf(seekBar).onSeekBarChangeListener
        // Replays a full user drag on the listener: start tracking, change to 3000 with fromUser
        // true, stop tracking; the player must end up at 3000 ms.
        listener.onStartTrackingTouch(seekBar)
        seekBar.progress = 3000
        listener.onProgressChanged(seekBar, 3000, true)
        listener.onStopTrackingTouch(seekBar)
        idle()
        assertEquals("00:03", time.text.toString())
        assertEquals(3000, screen.videoPlayer!!.getCurrentPositionMs())

        // Played to the end of the clip, the screen stops and rewinds.
        screen.findViewById<View>(R.id.btn_play).performClick()
        // From 3000, 1500 ms of play runs past the 4000 ms end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        assertFalse(screen.playing)
        assertEquals("00:00", time.text.toString())

        screen.findViewById<View>(R.id.btn_close).performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun editOpensTheEditorWithTheProject() {
        val screen = open(photoProject())
        val uri = screen.intent.getParcelableExtra<Uri>("file_uri")
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.image_preview).visibility)
        menuAction(screen, R.id.action_edit)
        val edit = shadowOf(screen).nextStartedActivity
        assertEquals(EditorActivity::class.java.name, edit.component?.className)
        assertEquals(uri, edit.getParcelableExtra<Uri>("file_uri"))
        // The default of true makes this check fail unless the extra is set to false.
        assertFalse(edit.getBooleanExtra("is_video", true))
        assertEquals(9f, edit.getFloatExtra("aspect_ratio_x", 0f))
        assertEquals(16f, edit.getFloatExtra("aspect_ratio_y", 0f))
        // Opening the editor finishes the viewer.
        assertTrue(screen.isFinishing)
    }

    @Test
    fun shareSendsTheChooserWithTheMediaType() {
        val screen = open(photoProject())
        menuAction(screen, R.id.action_share)
        val chooser = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("image/jpeg", send.type)
        // The shared stream is the same URI the viewer was opened with, typed image/jpeg for a
        // photo.
        assertEquals(screen.intent.getParcelableExtra<Uri>("file_uri"), send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
    }

    @Test
    fun saveAgainAddsAGalleryRow() {
        val screen = open(photoProject())
        menuAction(screen, R.id.action_save)
        awaitBackground(screen)
        val row = shadowOf(app.contentResolver).insertStatements.single()
        // A single insert into the primary external Images collection.
        assertEquals(MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), row.uri)
        assertTrue(row.contentValues.getAsString(MediaStore.MediaColumns.DISPLAY_NAME).startsWith("Framely_"))
        assertEquals(app.getString(R.string.export_photo_saved), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun deleteRemovesTheProjectFromStoreAndHomeList() {
        val project = photoProject()
        // Its copy saved to the gallery, which the index does not record.
        MainActivityTest.Gallery.rows = mutableListOf(Triple(1L, "Framely_2026_12_16_08_00_00.jpg", project.sizeBytes))
        // Registers the Gallery provider under the media authority so the app's MediaStore queries
        // reach it.
        Robolectric.buildContentProvider(MainActivityTest.Gallery::class.java).create("media")
        val screen = open(project)
        val grid = main.findViewById<ViewGroup>(R.id.recent_projects_grid)
        // One card for the single stored project before the delete.
        assertEquals(1, grid.childCount)
        menuAction(screen, R.id.action_delete)
        // Confirms the delete dialog; the idle that follows lets the click reach its handler
        // through the main looper.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        awaitBackground(screen)
        assertTrue(SavedProjectStore.loadAll(app).isEmpty())
        assertEquals(app.getString(R.string.toast_project_deleted), ShadowToast.getTextOfLatestToast())
        assertTrue(screen.isFinishing)
        // Main's executor and looper are drained before the grid is counted, so any refresh they
        // queued has been applied.
        main.executor.submit {}.get()
        idle()
        assertEquals(0, grid.childCount)
    }

    @Test
    fun deletingOneOfTwoAlikeProjectsKeepsTheOthersGalleryCopy() {
        val projects = listOf(photoProject(), photoProject())
        MainActivityTest.Gallery.rows = mutableListOf(Triple(1L, "Framely_2026_12_16_08_00_00.jpg", projects[0].sizeBytes),
            Triple(2L, "Framely_2026_12_16_08_00_01.jpg", projects[1].sizeBytes))
        Robolectric.buildContentProvider(MainActivityTest.Gallery::class.java).create("media")
        // After each delete: the gallery copies left, and the cards on home.
        for ((project, left) in projects.zip(listOf(2, 0))) {
            val screen = open(project)
            menuAction(screen, R.id.action_delete)
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            idle()
            awaitBackground(screen)
            main.executor.submit {}.get()
            idle()
            assertEquals(left, MainActivityTest.Gallery.rows.size)
            assertEquals(left / 2, main.findViewById<ViewGroup>(R.id.recent_projects_grid).childCount)
        }
    }

    @Test
    fun deletingAProjectAlreadyDeletedOnAnotherScreenSaysItFailed() {
        val first = open(photoProject())
        // A second viewer on the same intent, so the first viewer deletes the project out from
        // under it.
        val second = Robolectric.buildActivity(FullscreenVideoActivity::class.java, first.intent).setup().get()
        for (screen in listOf(first, second)) {
            menuAction(screen, R.id.action_delete)
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            // The dialog hands the click on through the main looper.
            idle()
            awaitBackground(screen)
        }
        // The first delete succeeds; the second finds the project gone, shows the failure toast
        // and keeps its screen open.
        assertEquals(app.getString(R.string.toast_project_delete_failed), ShadowToast.getTextOfLatestToast())
        assertFalse(second.isFinishing)
    }

    @Test
    fun infoShowsTheStoredFacts() {
        val project = photoProject()
        val screen = open(project)
        menuAction(screen, R.id.action_info)
        val message = shadowOf(ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).message.toString()
        assertTrue(message, message.contains(project.name))
        // The 9:16 ratio stored by photoProject appears in the text.
        assertTrue(message, message.contains("9:16"))
        // Formatting the duration label with an empty value leaves only its fixed text, and a
        // photo's info must not contain it.
        assertFalse(message, message.contains(app.getString(R.string.project_info_duration, "")))
    }
}
