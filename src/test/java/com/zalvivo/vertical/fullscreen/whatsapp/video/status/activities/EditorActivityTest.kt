/*
 * Drives EditorActivity with a generated photo, or a video known only by its registered metadata,
 * and checks what the user sees and what gets handed on. openPhoto and openVideo build the launch
 * intent, start the activity visible and pass idleUntil a readiness condition. Tests then click
 * views by id or set editor fields directly. Afterwards they read view geometry or the intent the
 * shadow recorded. Save must produce ExportParams for ProgressActivity, Play must start
 * FullscreenVideoActivity, and back or close must go through ExitDialog.
 */
package com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.RectF
import android.net.Uri
import android.os.Looper
import android.media.MediaMetadataRetriever
import android.view.View
import app.sheets.ExitDialog
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.R
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.FullscreenStillPreviewHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource
import video.export.ExportParams
import java.io.File
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditorActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    /** An 800x600 JPEG, as the gallery would hand over. */
    private fun photo(): Uri {
        // 800x600 is 4:3, wider than every frame these tests request (4:5, 9:16, 1:1), so covering
        // a frame means scaling the photo by its height.
        val bitmap = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).drawColor(Color.rgb(200, 120, 40))
        val file = File(app.cacheDir, "photo.jpg")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return Uri.fromFile(file)
    }

    /**
     * extras runs last on the intent, so a test can add or override any extra, as the crop test
     * does with initial_editor_panel.
     */
    private fun openPhoto(ratioX: Float, ratioY: Float, extras: Intent.() -> Unit = {}): EditorActivity {
        val intent = Intent(app, EditorActivity::class.java)
            .putExtra("file_uri", photo())
            .putExtra("is_video", false)
            .putExtra("aspect_ratio_x", ratioX)
            .putExtra("aspect_ratio_y", ratioY)
            .putExtra("should_crop", true)
            .apply(extras)
        val editor = Robolectric.buildActivity(EditorActivity::class.java, intent).setup().visible().get()
        // The readiness condition covers a decoded preview bitmap, a laid-out frame and
        // skipHistory turned off. The undo assertions in these tests are made only after it holds.
        idleUntil { editor.previewBitmap != null && editor.mediaPreview.width > 0 && !editor.skipHistory }
        return editor
    }

    private fun click(editor: EditorActivity, id: Int) {
        // !! makes a missing id fail at once. Idling afterwards runs whatever the click posted.
        editor.findViewById<View>(id)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun photoWithFourToFiveOpensInAFourToFiveFrameThatItCovers() {
        val editor = openPhoto(4f, 5f) { putExtra("initial_editor_panel", "crop") }
        val frame = editor.mediaPreview
        val workspace = editor.workspace
        // 4:5 and as large as the workspace allows.
        assertTrue("${frame.width}x${frame.height}", abs(frame.width * 5 - frame.height * 4) <= 5)
        assertTrue(frame.width == workspace.width || frame.height == workspace.height)
        // Cropping: the photo covers the whole frame.
        val shown = RectF(0f, 0f, editor.sourceWidth.toFloat(), editor.sourceHeight.toFloat())
        editor.imagePreview.imageMatrix.mapRect(shown)
        assertTrue(shown.toString(), shown.left <= 0.5f && shown.top <= 0.5f && shown.right >= frame.width - 0.5f && shown.bottom >= frame.height - 0.5f)
        assertNotNull(editor.imagePreview.drawable)
        // The quick action's panel is open.
        assertEquals(EditorActivity.EditMode.CROP, editor.activeTool)
        assertEquals(View.VISIBLE, editor.toolPanel.visibility)
    }

    @Test
    fun undoRestoresThePreviousEditAndRedoReappliesIt() {
        val editor = openPhoto(9f, 16f)
        // Undo starts disabled because opening the editor leaves nothing in history.
        assertFalse(editor.btnUndo.isEnabled)
        click(editor, R.id.tab_rotate)
        // Set between opening the rotate tab and tapping done, so done commits the 90 as a single
        // undo step.
        editor.rotationSteps = 90
        click(editor, R.id.btn_tool_done)
        assertTrue(editor.btnUndo.isEnabled)

        click(editor, R.id.btn_undo)
        assertEquals(0, editor.rotationSteps)
        assertTrue(editor.btnRedo.isEnabled)
        click(editor, R.id.btn_redo)
        assertEquals(90, editor.rotationSteps)
        // Redo turns off once the only undone step has been reapplied.
        assertFalse(editor.btnRedo.isEnabled)
    }

    @Test
    fun saveStartsTheRenderWithTheCurrentEdit() {
        val editor = openPhoto(4f, 5f)
        click(editor, R.id.tab_crop)
        // Fields are set directly while the crop tab is open. cropCenterY is left alone, and the
        // test expects 0.5 from it as cropOffsetY below.
        editor.zoomPercent = 150
        editor.cropCenterX = 0.25f
        editor.rotationSteps = 90
        // Save commits the open tool itself.
        click(editor, R.id.btn_save)

        val started = shadowOf(editor).nextStartedActivity
        assertEquals(ProgressActivity::class.java.name, started.component?.className)
        // !! fails the test if the started intent does not carry readable export parameters.
        val params = ExportParams.IntentReader.fromIntent(started)!!
        assertEquals(editor.mediaUri, params.sourceUri)
        assertFalse(params.isVideo)
        assertEquals(4f, params.aspectRatioX)
        assertEquals(5f, params.aspectRatioY)
        assertTrue(params.shouldCrop)
        assertEquals(150, params.cropZoomPercent)
        assertEquals(0.25f, params.cropOffsetX)
        assertEquals(0.5f, params.cropOffsetY)
        assertEquals(90, params.rotationDegrees)
        // A null activeTool shows Save closed the crop panel as it committed it.
        assertEquals(null, editor.activeTool)
        // The committed tool is one undo step.
        assertTrue(editor.btnUndo.isEnabled)
    }

    @Test
    fun previewHandsTheFramedStillToTheFullscreenPlayer() {
        val editor = openPhoto(1f, 1f)
        // Play on a photo still opens FullscreenVideoActivity. The framed still travels through
        // FullscreenStillPreviewHolder rather than the intent.
        click(editor, R.id.btn_play)

        val started = shadowOf(editor).nextStartedActivity
        assertEquals(FullscreenVideoActivity::class.java.name, started.component?.className)
        assertEquals(editor.mediaUri, started.getParcelableExtra<Uri>("file_uri"))
        assertEquals(1f, started.getFloatExtra("aspect_ratio_x", 0f))
        val still = FullscreenStillPreviewHolder.take()!!
        // The still has the frame's shape.
        assertEquals(still.width, still.height)
    }

    /** A 1920x1080 clip of [durationMs] in a cropped 9:16 frame, [chosenSeconds] chosen in setup. */
    private fun openVideo(durationMs: Int, chosenSeconds: Int, crop: Boolean = true): EditorActivity {
        // The file only has to exist. Its duration and size come from the metadata registered for
        // the same DataSource on the shadow retriever.
        val video = Uri.fromFile(File(app.cacheDir, "clip.mp4").apply { writeBytes(ByteArray(16)) })
        val source = DataSource.toDataSource(app, video)
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "$durationMs")
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1920")
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1080")
        val intent = Intent(app, EditorActivity::class.java)
            .putExtra("file_uri", video)
            .putExtra("is_video", true)
            .putExtra("aspect_ratio_x", 9f)
            .putExtra("aspect_ratio_y", 16f)
            .putExtra("should_crop", crop)
            .putExtra("video_duration_seconds", chosenSeconds)
        val editor = Robolectric.buildActivity(EditorActivity::class.java, intent).setup().visible().get()
        // Unlike openPhoto, there is no preview bitmap to wait for.
        idleUntil { !editor.skipHistory && editor.mediaPreview.width > 0 }
        return editor
    }

    @Test
    fun videoPlaysInTheFrameAndSavesItsFirstClip() {
        val editor = openVideo(40000, 15)
        assertEquals(View.VISIBLE, editor.videoPreview.visibility)
        // Allows 16 off in width*16 - height*9, to absorb layout rounding of the 9:16 frame.
        assertTrue(abs(editor.mediaPreview.width * 16 - editor.mediaPreview.height * 9) <= 16)
        assertEquals(40000, editor.durationMs)
        // The 16:9 picture covers the 9:16 frame.
        val shown = RectF(0f, 0f, editor.mediaPreview.width.toFloat(), editor.mediaPreview.height.toFloat())
        // getTransform(null) returns the TextureView's matrix. Mapping the frame's rectangle
        // through it shows the picture spilling past both sides, as a 16:9 source covering a 9:16
        // frame must.
        editor.videoPreview.getTransform(null).mapRect(shown)
        assertTrue(shown.toString(), shown.left < -1f && shown.right > editor.mediaPreview.width + 1f)

        click(editor, R.id.btn_save)
        val params = ExportParams.IntentReader.fromIntent(shadowOf(editor).nextStartedActivity)!!
        assertTrue(params.isVideo)
        // With 15 s chosen from a 40 s clip, the saved window is the first 15 s, from 0 to 15000
        // ms.
        assertEquals(0, params.trimStartMs)
        assertEquals(15000, params.trimEndMs)
        assertEquals(15, params.durationSec)
    }

    @Test
    fun theFullscreenPreviewOfAVideoShowsTheRendersWindow() {
        // Crop at 150 % panned right, Fit at 100 % placed at the top, and Fit at 50 % placed top-left.
        for ((crop, zoom, centre) in listOf(Triple(true, 150, 0.85f to 0.5f), Triple(false, 100, 0.5f to 0f), Triple(false, 50, 0f to 0f))) {
            // Each case opens a fresh editor and re-registers the file's metadata, so no state
            // carries over from the previous case.
            val editor = openVideo(40000, 15, crop)
            editor.zoomPercent = zoom
            editor.cropCenterX = centre.first
            editor.cropCenterY = centre.second
            click(editor, R.id.btn_play)

            val screen = Robolectric.buildActivity(FullscreenVideoActivity::class.java, shadowOf(editor).nextStartedActivity).setup().visible().get()
            idleUntil { screen.videoPreview.visibility == View.VISIBLE && screen.videoPreview.width > 0 }
            // The picture in the frame: the TextureView's place and translation, then media_content's scale and pan.
            val video = screen.videoPreview
            val shown = RectF(video.left.toFloat(), video.top.toFloat(), video.right.toFloat(), video.bottom.toFloat())
            shown.offset(video.translationX, video.translationY)
            screen.mediaContent.matrix.mapRect(shown)
            // The render's: the 1920x1080 source covers (or fits) the frame times the zoom, at offset x (frame - picture).
            val frameW = screen.mediaPreview.width.toFloat()
            val frameH = screen.mediaPreview.height.toFloat()
            // Worked case for crop at 150 with a 360x640 frame: max(0.1875, 0.5926) x 1.5 =
            // 0.8889, which gives a 1706.7x960 picture. Fit at 50 gives 0.1875 x 0.5 = 0.09375,
            // which gives a 180x101.25 picture.
            val scale = (if (crop) maxOf(frameW / 1920, frameH / 1080) else minOf(frameW / 1920, frameH / 1080)) * zoom / 100f
            // The centre is a fraction of the slack: 0 pins the picture to the left or top edge
            // and 1 to the right or bottom. For the crop case, 0.85 x (360 - 1706.7) = -1144.7 on
            // the left, and 0.5 x (640 - 960) = -160 on top.
            val left = centre.first * (frameW - 1920 * scale)
            val top = centre.second * (frameH - 1080 * scale)
            val rendered = RectF(left, top, left + 1920 * scale, top + 1080 * scale)
            for ((a, b) in listOf(shown.left to rendered.left, shown.top to rendered.top, shown.right to rendered.right, shown.bottom to rendered.bottom)) {
                // Each edge must match to within 3 px.
                assertEquals("$shown vs $rendered", b, a, 3f)
            }
        }
    }

    @Test
    fun leavingAsksFirst() {
        val editor = openPhoto(9f, 16f)
        // Back goes through the dispatcher, so the activity's registered callback handles it, and
        // the activity does not finish.
        editor.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = ShadowDialog.getLatestDialog() as ExitDialog
        assertTrue(sheet.isShowing)
        assertFalse(editor.isFinishing)

        // Cancel closes the sheet without any idling and leaves the editor open.
        sheet.findViewById<View>(R.id.btn_exit_cancel)!!.performClick()
        assertFalse(sheet.isShowing)
        assertFalse(editor.isFinishing)

        // The close button shows a new sheet, read again as the latest dialog, and accepting that
        // sheet finishes the editor.
        click(editor, R.id.btn_close)
        val again = ShadowDialog.getLatestDialog() as ExitDialog
        again.findViewById<View>(R.id.btn_exit_accept)!!.performClick()
        assertTrue(editor.isFinishing)
    }
}
