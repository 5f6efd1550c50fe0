/*
 * Drives three older screens end to end with real media work: a photo is turned into a video and
 * written to a picked document, a shared clip is trimmed, and the tutorial records that it was
 * shown. Clips are made with FFmpegKit and measured by running an ffprobe binary, which has to be
 * on the test machine's PATH. Native graphics mode gives Bitmap real pixels, so the JPEG written
 * here is a decodable image. Progress is observed through each activity's state field, polled by
 * waitFor while the main looper is idled.
 */
package com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Looper
import android.view.View
import com.arthenica.ffmpegkit.FFmpegKit
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.R
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.PrefHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource
import utils.FileUtil
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LegacyScreensTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Each round idles the main looper so posted callbacks run, then checks done; 1200 rounds with
     * a 50 ms sleep allow roughly a minute before the AssertionError.
     */
    private fun waitFor(done: () -> Boolean) {
        repeat(1200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out")
    }

    private fun seconds(file: File): Double {
        val probe = ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", file.path)
            .start()
        return probe.inputStream.bufferedReader().readText().trim().toDouble()
    }

    @Test
    fun imageActivityTurnsThePhotoIntoAVideoOfTheConfiguredLengthAndSavesItToThePickedDocument() {
        val photo = File(app.cacheDir, "photo.jpg")
        photo.outputStream().use { Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // Preferences are stored as strings; "3" is the clip length the test later checks against
        // ffprobe, within a 0.2 second tolerance.
        PrefHelper.putString(app, "image_duration_config", "3")
        PrefHelper.putString(app, "resolution_config", "321x240")
        val intent = Intent(app, ImageActivity::class.java).putExtra("file_uri", Uri.fromFile(photo))
        val activity = Robolectric.buildActivity(ImageActivity::class.java, intent).setup().get()
        // The configured width of 321 is expected to reach the encoder as 320.
        assertEquals(320, activity.encoderConfig.width)
        // No bitrate was chosen in Settings.
        assertEquals(2000, activity.encoderConfig.bitrate)
        waitFor { activity.state == 3 }

        activity.saveButton.performClick()
        // Save opens the system document creator for a result; the suggested title is checked only
        // by its prefix.
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, picker.intent.action)
        assertTrue(picker.intent.getStringExtra(Intent.EXTRA_TITLE)!!.startsWith("Vidora_"))
        // The picked document, as the document provider hands it out.
        val document = File(app.cacheDir, "picked.mp4")
        val documentUri = Uri.parse("content://com.android.providers.downloads.documents/document/1")
        // Registering an output stream for the document URI sends whatever the activity writes
        // through the content resolver into the local file, so ffprobe can read it afterwards.
        shadowOf(app.contentResolver).registerOutputStream(documentUri, document.outputStream())
        // Delivering RESULT_OK with the document URI as data is what a user picking that document
        // would return.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(documentUri))
        waitFor { activity.state == 4 }
        assertEquals(3.0, seconds(document), 0.2)
    }

    @Test
    fun videoTrimActivityTrimsASharedFortySecondClipToThirtySeconds() {
        val clip = File(app.cacheDir, "clip.mp4")
        // A blue 64x64 clip at 5 frames per second lasting 40 seconds, encoded with libx264, gives
        // the trimmer a clip longer than the 30 seconds it is expected to keep.
        FFmpegKit.execute("-f lavfi -i color=c=blue:s=64x64:r=5:d=40 -c:v libx264 -preset ultrafast -pix_fmt yuv420p -y ${clip.path}")
        val uri = Uri.fromFile(clip)
        val source = DataSource.toDataSource(app, uri)
        // The shadow retriever does not read the file, so width, height, rotation 0 and a 40000 ms
        // duration are registered for this exact data source, matching the generated clip.
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "64")
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "64")
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0")
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "40000")
        val share = Intent(Intent.ACTION_SEND).setType("video/mp4").putExtra(Intent.EXTRA_STREAM, uri)
        val activity = Robolectric.buildActivity(VideoTrimActivity::class.java, share).setup().get()

        // Clicking the trimmer's own save button starts the trim; filePath is read only after
        // state reaches 3.
        activity.trimmer.findViewById<View>(R.id.trimmerSave).performClick()
        waitFor { activity.state == 3 }
        assertEquals(30.0, seconds(File(activity.filePath)), 0.3)
    }

    @Test
    fun tutorialActivityRecordsThatTheTutorialWasShownOnBack() {
        val activity = Robolectric.buildActivity(TutorialActivity::class.java).setup().get()
        // Goes through the back-press dispatcher, as a system back gesture would, rather than
        // calling finish directly.
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(PrefHelper.getBoolean(app, FileUtil.KEY_TUTORIAL_SHOWN, false))
        assertTrue(activity.isFinishing)
    }
}
