/*
 * End-to-end tests of ExportRenderer under native graphics. Each test writes a source file into
 * the cache, renders it through render(), and checks the result with ffprobe, ffmpeg or
 * BitmapFactory. run() starts ffmpeg and ffprobe as host processes and fails on a non-zero exit,
 * so both tools must be on the path. The cases cover a video's frame size, trimmed length and
 * saved project, a photo's baked mask and watermark, a fitted video's offset, and a failing run.
 */
package com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import video.export.ExportParams
import video.export.FilterPreset
import video.export.MaskRegion
import java.io.File
import java.util.UUID
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ExportRendererTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Videos get a 1-second trim, 30 degrees of rotation and a centred 150 percent crop; photos
     * get none of these; both target 9:16.
     */
    private fun params(uri: Uri, isVideo: Boolean, masks: List<MaskRegion> = emptyList()) = ExportParams(
        sourceUri = uri, isVideo = isVideo, trimStartMs = 0, trimEndMs = if (isVideo) 1000 else 0,
        durationSec = if (isVideo) 1 else 0, aspectRatioX = 9f, aspectRatioY = 16f, rotationDegrees = if (isVideo) 30 else 0,
        shouldCrop = isVideo, cropOffsetX = 0.5f, cropOffsetY = 0.5f, cropZoomPercent = if (isVideo) 150 else 100,
        musicUri = null, audioVolume = 100, maskRegions = masks, filterPreset = FilterPreset.NONE, filterIntensity = 100,
    )

    /**
     * Polls every 50 ms. Idling the main looper lets work posted there run, and the first state
     * other than Running is returned. The test fails after 120 seconds.
     */
    private fun render(params: ExportParams): ExportRenderer.State {
        val token = UUID.randomUUID().toString()
        ExportRenderer.start(app, token, params)
        val deadline = System.currentTimeMillis() + 120_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            val state = ExportRenderer.stateOf(token)!!
            if (state !is ExportRenderer.State.Running) return state
            assertTrue("render timed out", System.currentTimeMillis() < deadline)
            Thread.sleep(50)
        }
    }

    private fun run(vararg command: String): String {
        val process = ProcessBuilder(*command).redirectErrorStream(true).start()
        val output = process.inputStream.bufferedReader().readText()
        assertEquals(output, 0, process.waitFor())
        return output
    }

    @Test
    fun videoRenderHasFrameSizeAndTrimLengthAndIsSavedAsProject() {
        val clip = File(app.cacheDir, "clip.mp4")
        run("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "testsrc=size=320x240:rate=25", "-t", "2", "-pix_fmt", "yuv420p", clip.path)
        // 640x360 is expected to come out 360 wide and 640 high for the portrait 9:16 frame, so
        // the long edge becomes the height.
        PrefHelper.putString(app, "resolution_config", "640x360")

        val done = render(params(Uri.fromFile(clip), isVideo = true)) as ExportRenderer.State.Done

        val probe = run("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries", "stream=width,height:format=duration",
            "-of", "default=nw=1", done.outputPath).lines().filter { "=" in it }.associate { it.substringBefore("=") to it.substringAfter("=") }
        assertEquals("360", probe["width"])
        assertEquals("640", probe["height"])
        assertTrue(probe.toString(), abs(probe["duration"]!!.toDouble() - 1.0) < 0.2)
        val saved = SavedProjectStore.loadAll(app).single()
        assertEquals(done.projectId, saved.id)
        assertEquals(9 to 16, saved.aspectRatioX to saved.aspectRatioY)
    }

    @Test
    fun photoExportBakesMaskAndWatermarkIntoFramedJpeg() {
        val photo = File(app.cacheDir, "photo.jpg")
        val source = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
        photo.outputStream().use { source.compress(Bitmap.CompressFormat.JPEG, 95, it) }
        val mask = MaskRegion(floatArrayOf(0.25f, 0.4f, 0.75f, 0.4f, 0.75f, 0.6f, 0.25f, 0.6f), 2, 100, Color.RED, false)

        val done = render(params(Uri.fromFile(photo), isVideo = false, masks = listOf(mask))) as ExportRenderer.State.Done

        // 400x300 fitted into a 9:16 frame at full width: 400x710, the photo in the middle band.
        val out = BitmapFactory.decodeFile(done.outputPath)
        assertEquals(400 to 710, out.width to out.height)
        // (200,355) is the frame's centre and lies inside the box, so it is red. (200,230) lies in
        // the photo band, which starts at (710-300)/2 = 205, yet above the box, so it stays blue.
        assertTrue(Color.red(out.getPixel(200, 355)) > 200 && Color.blue(out.getPixel(200, 355)) < 60)
        assertTrue(Color.blue(out.getPixel(200, 230)) > 200)
        // The watermark sits bottom-left, 1/7 of the short edge wide, over the black padding.
        val stamp = (16 until 73).maxOf { x -> (680 until 694).maxOf { y -> Color.green(out.getPixel(x, y)) } }
        assertTrue("watermark brightness $stamp", stamp > 120)
        assertTrue(Color.green(out.getPixel(380, 690)) < 30)
    }

    @Test
    fun aFittedVideoAtFullSizeKeepsItsResizePosition() {
        val clip = File(app.cacheDir, "portrait.mp4")
        run("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "color=c=white:size=180x320:rate=25", "-t", "1", "-pix_fmt", "yuv420p", clip.path)
        PrefHelper.putString(app, "resolution_config", "640x360")
        // A landscape 16:9 frame with no crop, zoom or rotation fits the picture whole: 320 high
        // scaled to 360 gives about 202 wide.
        val fitted = params(Uri.fromFile(clip), isVideo = true).copy(aspectRatioX = 16f, aspectRatioY = 9f, rotationDegrees = 0,
            shouldCrop = false, cropZoomPercent = 100, cropOffsetX = 0.744f)

        val done = render(fitted) as ExportRenderer.State.Done

        // The 202 px wide picture starts at about 0.744 of the 438 px gap, not centred at 219.
        val frame = File(app.cacheDir, "frame.png")
        run("ffmpeg", "-v", "error", "-y", "-i", done.outputPath, "-frames:v", "1", frame.path)
        val out = BitmapFactory.decodeFile(frame.path)
        assertEquals(640 to 360, out.width to out.height)
        // 0.744 × 438 ≈ 326, so the picture spans about 326 to 528. That puts x=300 in black
        // padding and x=500 in white, while a centred picture would cover x=300.
        assertTrue(Color.green(out.getPixel(300, 180)) < 60)
        assertTrue(Color.green(out.getPixel(500, 180)) > 200)
    }

    @Test
    fun failingFfmpegRunEndsInFailed() {
        val broken = File(app.cacheDir, "broken.mp4").apply { writeText("not a video") }

        // Text in a .mp4 file must make the render end in Failed, and no project may be saved for
        // it.
        assertEquals(ExportRenderer.State.Failed, render(params(Uri.fromFile(broken), isVideo = true)))
        assertTrue(SavedProjectStore.loadAll(app).isEmpty())
    }
}
