/*
 * Runs the export flow end to end under Robolectric. Each test renders either a short clip made by
 * the host's ffmpeg or a drawn JPEG through ProgressActivity, waits on ExportRenderer's state,
 * then opens ExportActivity with the intent ProgressActivity started. Tests press the save, share,
 * how-to and home buttons. They check the MediaStore inserts and updates, gallery output streams,
 * toasts, permission requests and started intents that the shadows record. Fake apps are added to
 * the shadow package manager, and the screen is paused and resumed so it sees them. Waits mix real
 * sleeps with main-looper drains because rendering and saving finish asynchronously.
 */
package com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities

import android.Manifest
import android.content.ComponentName
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.R
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.ExportRenderer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.OutputStream
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ExportActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Prefix of the content URIs that shared files must carry; assertSharedTo also requires the
     * video/ path under it.
     */
    private val provider = "content://com.zalvivo.vertical.fullscreen.whatsapp.video.status.provider/"

    /**
     * Polls done() against a 60 s wall-clock deadline, sleeping 20 ms and draining the main looper
     * each round so results posted from other threads get delivered; check throws
     * IllegalStateException on timeout.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** Renders a 2 s ffmpeg test clip (or a drawn JPEG) through ProgressActivity, then opens the screen it starts. */
    private fun exportScreen(isVideo: Boolean = true, vararg installed: String): ActivityController<ExportActivity> {
        // The packages go in before the screen is built, so it can find them when it is created.
        installed.forEach { install(it) }
        val source = File(app.cacheDir, if (isVideo) "clip.mp4" else "photo.jpg")
        if (isVideo) {
            // Needs an ffmpeg binary at /usr/bin/ffmpeg on the host; lavfi's testsrc writes a 2 s,
            // 320x240, 10 fps pattern clip, and waitFor blocks until the process exits.
            ProcessBuilder("/usr/bin/ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi",
                "-i", "testsrc=duration=2:size=320x240:rate=10", "-pix_fmt", "yuv420p", source.path)
                .start().waitFor()
        } else {
            source.outputStream().use { Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
        val progress = Robolectric.buildActivity(ProgressActivity::class.java,
            Intent(app, ProgressActivity::class.java).putExtra("file_uri", Uri.fromFile(source))
                .putExtra("is_video", isVideo).putExtra("trim_end_ms", if (isVideo) 2000 else 0)
        ).setup().get()
        // Waits until the render token leaves Running, then requires that it ended in Done and not
        // in any other state.
        idleUntil { ExportRenderer.stateOf(progress.renderToken!!) !is ExportRenderer.State.Running }
        assertTrue(ExportRenderer.stateOf(progress.renderToken!!) is ExportRenderer.State.Done)
        // Advances the looper clock by 4 s, so that anything ProgressActivity posts with a delay
        // of up to that long has run before its started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        val intent = shadowOf(progress).nextStartedActivity
        // Returns the controller rather than the activity, so tests can pause and resume the
        // screen.
        return Robolectric.buildActivity(ExportActivity::class.java, intent).setup()
    }

    /** Installs [pkg] with an activity that receives shared videos. */
    private fun install(pkg: String) {
        val pm = shadowOf(app.packageManager)
        pm.installPackage(PackageInfo().apply { packageName = pkg })
        val share = ComponentName(pkg, "$pkg.Share")
        pm.addActivityIfNotPresent(share)
        // CATEGORY_DEFAULT is needed because implicit startActivity intents only resolve to
        // filters that declare it.
        pm.addIntentFilterForActivity(share, IntentFilter(Intent.ACTION_SEND, "video/*").apply { addCategory(Intent.CATEGORY_DEFAULT) })
    }

    /** Gallery rows get ids from 1; the copied bytes of the first row land in the returned stream. */
    private fun firstGalleryRow(collection: Uri): ByteArrayOutputStream =
        ByteArrayOutputStream().also { shadowOf(app.contentResolver).registerOutputStream(ContentUris.withAppendedId(collection, 1), it) }

    private fun sent(activity: ExportActivity): Intent {
        // Drains first, so a start posted by the click has happened before the intent is read.
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(activity).nextStartedActivity
    }

    private fun assertSharedTo(pkg: String, intent: Intent) {
        assertEquals(Intent.ACTION_SEND, intent.action)
        assertEquals(ComponentName(pkg, "$pkg.Share"), intent.component)
        assertEquals("video/mp4", intent.type)
        assertTrue(intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM).toString().startsWith(provider + "video/"))
        // The read grant lets the receiving app open the provider URI.
        assertTrue(intent.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
    }

    @Test
    fun saveInsertsOneGalleryRowPendingUntilCopied() {
        val activity = exportScreen().get()
        // A hidden overlay and the 00:02 label show that the finished 2 s render was loaded.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.export_loading_overlay).visibility)
        assertEquals("00:02", activity.findViewById<TextView>(R.id.video_duration).text.toString())
        val collection = MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
        val copied = firstGalleryRow(collection)

        activity.findViewById<View>(R.id.btn_share_save).performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() != null }

        val values = shadowOf(app.contentResolver).insertStatements.single().contentValues
        // The name is the prefix, a four-digit group and five two-digit groups, then .mp4.
        assertTrue(values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME).matches(Regex("Framely_\\d{4}(_\\d\\d){5}\\.mp4")))
        assertEquals("video/mp4", values.getAsString(MediaStore.MediaColumns.MIME_TYPE))
        assertEquals("Movies/Framely", values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH))
        // The row is inserted as pending, written, then set to 0 by exactly one update on row 1,
        // so the gallery does not list a half-copied file.
        assertEquals(1, values.getAsInteger(MediaStore.MediaColumns.IS_PENDING))
        val update = shadowOf(app.contentResolver).updateStatements.single()
        assertEquals(ContentUris.withAppendedId(collection, 1), update.uri)
        assertEquals(0, update.contentValues.getAsInteger(MediaStore.MediaColumns.IS_PENDING))
        assertTrue(copied.size() > 0)
        assertEquals(app.getString(R.string.video_edited_status_saved), ShadowToast.getTextOfLatestToast())
        // A single save leaves the video export count in the statistics preferences at 1.
        assertEquals(1, app.getSharedPreferences("statistics", Context.MODE_PRIVATE).getInt(StatisticsStore.KEY_VIDEO_EXPORTS, 0))
    }

    @Test
    fun failedCopyShowsTheFailureToast() {
        val activity = exportScreen().get()
        val row = ContentUris.withAppendedId(MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), 1)
        // Every write throws, so the copy into the new row fails at its first byte.
        shadowOf(app.contentResolver).registerOutputStream(row, object : OutputStream() {
            override fun write(b: Int) = throw IOException("disk full")
        })
        activity.findViewById<View>(R.id.btn_share_save).performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(app.getString(R.string.toast_export_failed), ShadowToast.getTextOfLatestToast())
        // The half-written gallery entry goes too.
        assertEquals(listOf(row), shadowOf(app.contentResolver).deletedUris)
    }

    @Test
    fun saveBeforeAndroid10AsksForTheStoragePermissionFirst() {
        val intent = exportScreen().get().intent
        val sdk = Build.VERSION.SDK_INT
        // Forces SDK 28 for the screen built below; the finally block restores the real value so
        // later tests in the same JVM are not affected.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 28)
        try {
            // A fresh activity, given the first screen's intent and created while SDK_INT reads
            // 28.
            val activity = Robolectric.buildActivity(ExportActivity::class.java, intent).setup().get()
            activity.findViewById<View>(R.id.btn_share_save).performClick()
            assertEquals(listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        }
        // With no grant result nothing is written: no MediaStore insert was made.
        assertTrue(shadowOf(app.contentResolver).insertStatements.isEmpty())
    }

    @Test
    fun photoSavesToPicturesAndHasNoHowTo() {
        val activity = exportScreen(isVideo = false).get()
        // The how-to button is hidden for photos; howToOpensAndGoesBack opens it for a video.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.btn_how_to).visibility)
        val copied = firstGalleryRow(MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY))
        activity.findViewById<View>(R.id.btn_share_save).performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() != null }

        val values = shadowOf(app.contentResolver).insertStatements.single().contentValues
        assertTrue(values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME).endsWith(".jpg"))
        assertEquals("image/jpeg", values.getAsString(MediaStore.MediaColumns.MIME_TYPE))
        // Photos go to the Images collection under Pictures/ instead of Movies/.
        assertEquals("Pictures/Framely", values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH))
        assertTrue(copied.size() > 0)
        assertEquals(app.getString(R.string.image_edited_status_saved), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun whatsAppButtonOnlyWhenInstalledAndSharesTheFile() {
        val screen = exportScreen()
        val activity = screen.get()
        // With none of the three target packages installed, all three direct-share buttons start
        // hidden.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.btn_share_whatsapp).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.btn_share_instagram).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.btn_share_tiktok).visibility)

        // WhatsApp Business stands in when the consumer app is absent.
        install("com.whatsapp.w4b")
        // The pause and resume cycle makes the screen check the installed packages again; the
        // button only appears after it.
        screen.pause().resume()
        val button = activity.findViewById<View>(R.id.btn_share_whatsapp)
        assertEquals(View.VISIBLE, button.visibility)
        button.performClick()
        assertSharedTo("com.whatsapp.w4b", sent(activity))
        // Back from WhatsApp, the button shares again.
        screen.pause().resume()
        // The second click must start its own share intent, checked the same way as the first.
        button.performClick()
        assertSharedTo("com.whatsapp.w4b", sent(activity))
    }

    @Test
    fun instagramShare() {
        val activity = exportScreen(true, "com.instagram.android").get()
        activity.findViewById<View>(R.id.btn_share_instagram).performClick()
        assertSharedTo("com.instagram.android", sent(activity))
    }

    @Test
    fun tikTokShareFallsBackToTheAsiaBuild() {
        val activity = exportScreen(true, "com.ss.android.ugc.trill").get()
        // As on a device, sending to an app that is not installed fails.
        shadowOf(app).checkActivities(true)
        activity.findViewById<View>(R.id.btn_share_tiktok).performClick()
        assertSharedTo("com.ss.android.ugc.trill", sent(activity))
    }

    @Test
    fun anyAppGoesThroughTheChooser() {
        val activity = exportScreen().get()
        activity.findViewById<View>(R.id.btn_share_generic).performClick()
        val chooser = sent(activity)
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser carries the share_using title and wraps a plain SEND intent with the
        // provider URI.
        assertEquals(app.getString(R.string.share_using), chooser.getCharSequenceExtra(Intent.EXTRA_TITLE))
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertTrue(send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM).toString().startsWith(provider + "video/"))
    }

    @Test
    fun howToOpensAndGoesBack() {
        val activity = exportScreen().get()
        activity.findViewById<View>(R.id.btn_how_to).performClick()
        val howTo = shadowOf(activity).nextStartedActivity
        assertEquals(HowToActivity::class.java.name, howTo.component?.className)
        val screen = Robolectric.buildActivity(HowToActivity::class.java, howTo).setup().get()
        screen.findViewById<View>(R.id.btn_back).performClick()
        // The back button finishes HowToActivity itself.
        assertTrue(screen.isFinishing)
    }

    @Test
    fun backIsHeldWhileAPendingSaveRendersThenBackToHome() {
        val activity = exportScreen().get()
        // The rendered file is gone: saving renders again and back waits for it.
        val done = ExportRenderer.stateOf(activity.intent.getStringExtra("render_token")!!) as ExportRenderer.State.Done
        // Deleting the rendered output makes the save render again, so the screen is still busy
        // when back is pressed.
        File(done.outputPath).delete()
        // Registers the stream so the re-rendered copy has a row to write to.
        firstGalleryRow(MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY))
        activity.findViewById<View>(R.id.btn_share_save).performClick()
        activity.onBackPressedDispatcher.onBackPressed()
        // Back is held while that save runs: the activity is not finishing.
        assertFalse(activity.isFinishing)
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(app.getString(R.string.video_edited_status_saved), ShadowToast.getTextOfLatestToast())

        activity.findViewById<View>(R.id.btn_back_to_home).performClick()
        val home = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, home.component?.className)
        // CLEAR_TOP with SINGLE_TOP brings back the existing home screen instead of stacking a new
        // one, and the flags must be exactly these two.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP, home.flags)
        assertTrue(activity.isFinishing)
    }
}
