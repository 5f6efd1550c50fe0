/*
 * Covers three editor panels: filters on a photo, music under a video, and the trim strip of a 40
 * s video with a 15 s clip chosen. Each test opens EditorActivity on the named panel. It then acts
 * through SeekBar listeners, clicks, an activity result or raw touch events, idling the main
 * looper between steps. At the end it clicks Save and reads ExportParams from the intent Save
 * starts. Undo is checked where an action is expected to add one history step.
 */
package com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.R
import ffmpeg.FfmpegRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import video.export.ExportParams
import video.export.FilterPreset
import java.io.File
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditorFiltersMusicTrimTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun anyTrackPlays() {
        // Answers every data source with a 20 s duration and no preparation delay, so any picked
        // track can be prepared by the shadow player.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(20000, 0) }
    }

    private fun open(uri: Uri, video: Boolean, panel: String): EditorActivity {
        val intent = Intent(app, EditorActivity::class.java)
            .putExtra("file_uri", uri)
            .putExtra("is_video", video)
            .putExtra("aspect_ratio_x", 9f)
            .putExtra("aspect_ratio_y", 16f)
            .putExtra("video_duration_seconds", 15)
            .putExtra("initial_editor_panel", panel)
        val editor = Robolectric.buildActivity(EditorActivity::class.java, intent).setup().visible().get()
        idleUntil(1000) { !editor.skipHistory && editor.mediaPreview.width > 0 }
        return editor
    }

    /** A 40 s 1920x1080 video. */
    private fun openVideo(panel: String): EditorActivity {
        val video = Uri.fromFile(File(app.cacheDir, "clip.mp4").apply { writeBytes(ByteArray(16)) })
        val source = DataSource.toDataSource(app, video)
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "40000")
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1920")
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1080")
        return open(video, true, panel)
    }

    private fun slide(bar: SeekBar, progress: Int) {
        // Calls the listener the shadow recorded with fromUser true, as a user's drag would.
        // Calling setProgress would report fromUser false instead.
        shadowOf(bar).onSeekBarChangeListener.onProgressChanged(bar, progress, true)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun save(editor: EditorActivity): ExportParams {
        editor.findViewById<View>(R.id.btn_save).performClick()
        // The started intent is read straight from the shadow without idling, so Save must start
        // the activity synchronously within the click.
        return ExportParams.IntentReader.fromIntent(shadowOf(editor).nextStartedActivity)!!
    }

    private fun pickMusic(editor: EditorActivity, file: File) {
        editor.findViewById<View>(R.id.btn_pick_music).performClick()
        val request = shadowOf(editor).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.action)
        assertEquals("audio/*", request.getStringArrayExtra(Intent.EXTRA_MIME_TYPES)!!.single())
        shadowOf(editor).receiveResult(request, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
    }

    /** Drags a view sideways by dx px. */
    private fun drag(view: View, dx: Float) {
        // Presses at x = 8 in the view's own coordinates, half way down, then moves by dx and
        // releases. The event times are 0, 10 and 20 ms.
        val y = view.height / 2f
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 8f, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 8f + dx, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 8f + dx, y, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The strip of a 40 s video with a 15 s clip, laid out. */
    private fun openTimeline(): EditorActivity {
        val editor = openVideo("duration")
        // The strip's content must be wider than its scroll view, so that scrolling can move the
        // window.
        idleUntil(1000) { editor.trimmerScroll.width > 0 && editor.trimmerContent!!.width > editor.trimmerScroll.width }
        return editor
    }

    /**
     * Maps milliseconds to strip pixels, with the whole strip standing for 40 s. On a 4000 px
     * strip, 5000 ms is 500 px.
     */
    private fun px(editor: EditorActivity, ms: Int) = editor.trimmerContent!!.width * ms / 40000f

    @Test
    fun sepiaAtSixtyPercentFiltersThePhotoPreviewAndIsSaved() {
        val bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).drawColor(Color.rgb(40, 120, 200))
        val file = File(app.cacheDir, "photo.jpg")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
        val editor = open(Uri.fromFile(file), false, "filters")

        // Filter chips are indexed by FilterPreset ordinal, so reordering the enum or the list
        // changes which chip is clicked.
        editor.filterList.getChildAt(FilterPreset.SEPIA.ordinal).performClick()
        slide(editor.filterIntensitySeekBar, 60)
        // ffmpeg's sepia blended at 60 % over the blue: more red, less blue.
        idleUntil(1000) {
            // The source pixel is red 40 and blue 200. At 60% sepia, red must rise into 85-125 and
            // blue fall into 120-165.
            val pixel = editor.previewBitmap!!.getPixel(200, 150)
            Color.red(pixel) in 85..125 && Color.blue(pixel) in 120..165
        }
        // The filter change counts as an undo step.
        assertTrue(editor.btnUndo.isEnabled)

        val params = save(editor)
        assertEquals(FilterPreset.SEPIA, params.filterPreset)
        assertEquals(60, params.filterIntensity)
    }

    @Test
    fun pickedMusicPlaysUnderTheVideoAndIsSavedWithItsVolume() {
        val editor = openVideo("sound")
        val song = File(app.cacheDir, "song.mp3").apply { writeBytes(ByteArray(64)) }
        pickMusic(editor, song)
        // Playback is expected to start on its own once the track is ready, with no play click.
        idleUntil(1000) { editor.isPlayerReady }
        assertTrue(editor.playing)
        slide(editor.volumeSeekBar, 40)

        val params = save(editor)
        assertEquals(Uri.fromFile(song), params.musicUri)
        assertEquals(40, params.audioVolume)
    }

    @Test
    fun anAiffTrackIsConvertedBeforeUse() {
        val editor = openVideo("sound")
        val aiff = File(app.cacheDir, "song.aiff")
        // FfmpegRunner writes a 1 s 440 Hz sine, with the AIFF format picked from the file
        // extension. A return code of 0 means it succeeded.
        assertEquals(0, FfmpegRunner.execute("-y -f lavfi -i sine=frequency=440:duration=1 ${aiff.absolutePath}").returnCode!!.value)
        pickMusic(editor, aiff)
        idleUntil(1000) { editor.isPlayerReady }

        val converted = editor.musicUri!!.path!!
        // musicUri now points to a non-empty .wav the editor produced, not the AIFF, and Save
        // hands on that converted file.
        assertTrue(converted, converted.endsWith(".wav") && File(converted).length() > 0)
        assertEquals(editor.musicUri, save(editor).musicUri)

        // Another track, the AIFF again, then Undo twice: the first converted track plays again.
        pickMusic(editor, File(app.cacheDir, "song.mp3").apply { writeBytes(ByteArray(64)) })
        idleUntil(1000) { editor.isPlayerReady }
        pickMusic(editor, aiff)
        // The second conversion must produce a different .wav path, so the first converted file is
        // not overwritten and can be restored.
        idleUntil(1000) { editor.isPlayerReady && editor.musicUri!!.path != converted && editor.musicUri!!.path!!.endsWith(".wav") }
        // Two undos step back past the second AIFF and the MP3 to the first conversion. Its file
        // must still exist, and the title shows the original name.
        editor.findViewById<View>(R.id.btn_undo).performClick()
        editor.findViewById<View>(R.id.btn_undo).performClick()
        idleUntil(1000) { editor.isPlayerReady }
        assertEquals(converted, editor.musicUri!!.path)
        assertTrue(File(converted).length() > 0)
        assertEquals("song.aiff", editor.musicTitleView.text.toString())
        assertEquals(editor.musicUri, save(editor).musicUri)
    }

    @Test
    fun theHandlesSetTheTrimWindowThatIsSaved() {
        val editor = openTimeline()
        assertEquals(0, editor.trimStartMs)
        assertEquals(15000, editor.trimEndMs)

        // The left handle moves right by 5 s and the right handle left by 3 s, so 0-15000 becomes
        // 5000-12000, within 5 ms of pixel rounding.
        drag(editor.trimHandleLeft, px(editor, 5000))
        drag(editor.trimHandleRight, px(editor, -3000))
        assertTrue("${editor.trimStartMs}", abs(editor.trimStartMs - 5000) <= 5)
        assertTrue("${editor.trimEndMs}", abs(editor.trimEndMs - 12000) <= 5)
        // The 7 s window is the length shown and handed on, not the 15 s chosen.
        assertTrue(editor.trimLabel.text.toString(), editor.trimLabel.text.endsWith("clip 7 s"))
        editor.findViewById<View>(R.id.btn_play).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Play passes the trimmed length in whole seconds, 7, to the fullscreen screen.
        assertEquals(7, shadowOf(editor).nextStartedActivity.getIntExtra("video_duration_seconds", 0))

        val params = save(editor)
        assertEquals(editor.trimStartMs, params.trimStartMs)
        assertEquals(editor.trimEndMs, params.trimEndMs)
        assertEquals(7, params.durationSec)
        // Each handle drag is one undo step.
        editor.findViewById<View>(R.id.btn_undo).performClick()
        // One undo reverts only the right-handle drag, restoring the end to 15000.
        assertEquals(15000, editor.trimEndMs)
    }

    @Test
    fun theWindowStaysInsideTheVideo() {
        val editor = openTimeline()
        // Scrolling the strip to its end moves the 15 s window to the video's last 15 s (to a pixel).
        editor.trimmerScroll.scrollTo(editor.trimmerContent!!.width, 0)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("${editor.trimEndMs}", editor.trimEndMs in 39950..40000)
        assertEquals(editor.trimStartMs + 15000, editor.trimEndMs)

        // Neither handle goes past the video, nor makes the window longer than the clip.
        drag(editor.trimHandleRight, px(editor, 20000))
        drag(editor.trimHandleLeft, px(editor, -20000))
        assertTrue("${editor.trimEndMs}", editor.trimEndMs <= 40000)
        assertTrue(editor.trimEndMs - editor.trimStartMs <= 15000)
        assertTrue(editor.trimStartMs >= 0)
    }
}
