/*
 * Tests the mask tool of EditorActivity on a fixed 360x800 dp screen, and tests
 * MaskPreviewCompositor on its own. openMaskTool opens an 800x600 photo, or a 1920x1080 video
 * known only by its metadata, with the mask panel open. drawLoop feeds the freehand overlay a
 * circle of touch events. The tests then read maskRegions, the layers the editor edits, and
 * collectMaskRegions, the normalised MaskRegion form that Save and the fullscreen player receive.
 * They check undo, duplicate, delete, invert, colour and the baked preview pixels.
 */
package com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Path
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.R
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.ui.MaskColorPickerDialog
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.MaskPreviewCompositor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource
import video.export.MaskRegion
import java.io.File
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin

/**
 * Fixing the screen at 360x800 dp gives the overlay and the frame the same size on every run,
 * which the pixel and dp checks below rely on.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
class EditorMasksTest {

    private val app = RuntimeEnvironment.getApplication()

    /** Opens an 800x600 photo (or a 1920x1080 video) with the mask tool. */
    private fun openMaskTool(video: Boolean = false): EditorActivity {
        val uri = if (video) {
            val file = Uri.fromFile(File(app.cacheDir, "clip.mp4").apply { writeBytes(ByteArray(16)) })
            val source = DataSource.toDataSource(app, file)
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "40000")
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1920")
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1080")
            file
        } else {
            val bitmap = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888)
            Canvas(bitmap).drawColor(Color.rgb(200, 120, 40))
            val file = File(app.cacheDir, "photo.jpg")
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            Uri.fromFile(file)
        }
        val intent = Intent(app, EditorActivity::class.java)
            .putExtra("file_uri", uri)
            .putExtra("is_video", video)
            .putExtra("aspect_ratio_x", 9f)
            .putExtra("aspect_ratio_y", 16f)
            .putExtra("initial_editor_panel", "mask")
        val editor = Robolectric.buildActivity(EditorActivity::class.java, intent).setup().visible().get()
        // drawLoop takes its coordinates from the overlay's size, so the overlay host must be laid
        // out first.
        idleUntil { !editor.skipHistory && editor.getOverlayHost().width > 0 }
        return editor
    }

    /** Draws a closed loop around the middle of the frame and waits for its preview. */
    private fun drawLoop(editor: EditorActivity, wait: Boolean = true) {
        val overlay = editor.getMaskFreehandOverlay()
        // Circle centred on the overlay with a radius of a quarter of its width, so on x it spans
        // the middle half.
        val cx = overlay.width / 2f
        val cy = overlay.height / 2f
        val r = overlay.width / 4f
        // 37 events at 10 degree steps: DOWN at 0 degrees, MOVE through 350, and UP at 360, back
        // at the start point so the loop is closed.
        for (step in 0..36) {
            val action = when (step) {
                0 -> MotionEvent.ACTION_DOWN
                36 -> MotionEvent.ACTION_UP
                else -> MotionEvent.ACTION_MOVE
            }
            val angle = Math.toRadians(step * 10.0)
            overlay.dispatchTouchEvent(MotionEvent.obtain(0, step * 10L, action, cx + r * cos(angle).toFloat(), cy + r * sin(angle).toFloat(), 0))
        }
        // With wait false, a test can act before the mask preview image has been set.
        if (wait) idleUntil { editor.getMaskEffectPreview().drawable != null }
    }

    private fun click(editor: EditorActivity, id: Int) {
        editor.findViewById<View>(id)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aFreehandLoopOnAPhotoBecomesOneMaskWithNormalisedPoints() {
        val editor = openMaskTool()
        // A tap is no outline: it makes no mask, and the overlay still takes the loop.
        val overlay = editor.getMaskFreehandOverlay()
        overlay.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100f, 100f, 0))
        overlay.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 100f, 100f, 0))
        assertTrue(editor.maskRegions.isEmpty())
        drawLoop(editor)

        assertEquals(1, editor.maskRegions.size)
        val mask = editor.collectMaskRegions().single()
        assertTrue(mask.points.size >= 12)
        // A circle of half the frame's width around its middle.
        assertTrue(mask.points.all { it in 0.2f..0.8f })
        // type is 0 here, and it becomes 2 once a colour is picked in the colour test.
        assertEquals(0, mask.type)
        // The effect shows inside the loop only.
        val effects = editor.maskPreviewBitmap!!
        // Alpha 255 at the centre and 0 two pixels in from the top-left corner.
        assertEquals(255, Color.alpha(effects.getPixel(effects.width / 2, effects.height / 2)))
        assertEquals(0, Color.alpha(effects.getPixel(2, 2)))

        click(editor, R.id.btn_undo)
        assertTrue(editor.maskRegions.isEmpty())
    }

    @Test
    fun doneBeforeThePreviewArrivesLeavesNoOutlineAndACropDragPans() {
        val editor = openMaskTool()
        drawLoop(editor, wait = false)
        // Done is tapped before the preview arrives. Once the preview does arrive, both the
        // freehand overlay and the crop overlay row must stay gone.
        click(editor, R.id.btn_tool_done)
        idleUntil { editor.getMaskEffectPreview().drawable != null }
        assertEquals(View.GONE, editor.getMaskFreehandOverlay().visibility)
        assertEquals(View.GONE, editor.cropOverlayRow!!.visibility)

        click(editor, R.id.tab_crop)
        click(editor, R.id.btn_zoom_150)
        val preview = editor.mediaPreview
        // A 40 px drag right at 150% zoom moves cropCenterX below 0.5. The mask count staying at 1
        // shows the drag went to the crop and drew no mask.
        preview.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100f, 100f, 0))
        preview.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 140f, 100f, 0))
        preview.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 140f, 100f, 0))
        assertEquals(1, editor.maskRegions.size)
        assertTrue(editor.cropCenterX < 0.5f)
    }

    @Test
    fun duplicateAndDeleteChangeTheMaskList() {
        val editor = openMaskTool()
        drawLoop(editor)
        val original = editor.maskRegions.single()

        click(editor, R.id.btn_mask_duplicate)
        assertEquals(2, editor.maskRegions.size)
        val copy = editor.findSelectedLayer()!!
        assertNotEquals(original.maskId, copy.maskId)
        // The copy is offset by 28 dp, converted through density; at density 2 that is 56 px.
        val shift = 28 * editor.resources.displayMetrics.density
        assertEquals(original.bounds.left + shift, copy.bounds.left, 0.5f)
        assertEquals(editor.getString(R.string.mask_duplicated), editor.findViewById<TextView>(R.id.editor_hint).text.toString())

        click(editor, R.id.btn_mask_delete)
        // Delete removes the selected copy and leaves the very same original object in the list.
        assertEquals(listOf(original), editor.maskRegions.toList())
        // Each change is one undo step.
        click(editor, R.id.btn_undo)
        assertEquals(2, editor.maskRegions.size)
        click(editor, R.id.btn_undo)
        assertEquals(1, editor.maskRegions.size)
    }

    @Test
    fun invertFlipsOneMaskOnly() {
        val editor = openMaskTool()
        drawLoop(editor)
        click(editor, R.id.btn_mask_duplicate)
        // Duplicating selects the copy, so the first invert applies to the second mask.
        val (first, second) = editor.maskRegions

        click(editor, R.id.btn_mask_invert)
        assertTrue(second.inverted)
        assertFalse(first.inverted)

        // Select the first mask by its chip and invert it: the second one is cleared.
        editor.findViewById<android.view.ViewGroup>(R.id.mask_chips).getChildAt(0).performClick()
        click(editor, R.id.btn_mask_invert)
        assertTrue(first.inverted)
        assertFalse(second.inverted)
        // collectMaskRegions keeps the list order.
        assertEquals(listOf(true, false), editor.collectMaskRegions().map { it.inverted })
    }

    @Test
    fun aColourChosenInThePickerReachesTheSavedMasks() {
        val editor = openMaskTool(video = true)
        drawLoop(editor)

        click(editor, R.id.tab_mask_color)
        // The colour tab opens MaskColorPickerDialog. Choosing swatch 0 and then select closes it.
        val picker = ShadowDialog.getLatestDialog() as MaskColorPickerDialog
        picker.findViewById<View>(R.id.color_swatch_0)!!.performClick()
        picker.findViewById<View>(R.id.btn_select_color)!!.performClick()
        assertFalse(picker.isShowing)

        click(editor, R.id.btn_save)
        val started = shadowOf(editor).nextStartedActivity
        // Masks reach the render as a Parcelable list under mask_regions.
        val mask = started.getParcelableArrayListExtra<MaskRegion>("mask_regions")!!.single()
        assertEquals(2, mask.type)
        assertEquals(MaskColorPickerDialog.SWATCH_COLORS[0], mask.color)
    }

    @Test
    fun theFullscreenPreviewOfAVideoGetsItsMasks() {
        val editor = openMaskTool(video = true)
        drawLoop(editor)
        click(editor, R.id.btn_play)
        // Built without visible(), since only the received masks are checked.
        val screen = Robolectric.buildActivity(FullscreenVideoActivity::class.java, shadowOf(editor).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen.hasMaskRegions())
        // Points are compared as lists, so the player must get the same normalised outline the
        // editor would save.
        assertEquals(editor.collectMaskRegions().single().points.toList(), screen.maskRegions.single().points.toList())
    }

    @Test
    fun theCompositorChangesPixelsInsideTheRegionAndLeavesTheOutside() {
        // Vertical stripes, 2 px black, 2 px white.
        val source = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)
        // x / 2 % 2 makes stripes two pixels wide: x 0-1 black and 2-3 white, so x 48 is black and
        // x 50 is white.
        for (x in 0 until 100) for (y in 0 until 100) source.setPixel(x, y, if (x / 2 % 2 == 0) Color.BLACK else Color.WHITE)
        val region = Path().apply { addRect(20f, 20f, 80f, 80f, Path.Direction.CW) }
        for (effect in listOf(MaskPreviewCompositor.Effect.BLUR, MaskPreviewCompositor.Effect.PIXELATE)) {
            val baked = source.copy(Bitmap.Config.ARGB_8888, true)
            // Each effect is baked into a fresh mutable copy, with 50 as the Region's last
            // argument, so the source stays available for comparison.
            MaskPreviewCompositor.bakeOnto(baked, listOf(MaskPreviewCompositor.Region(region, effect, 50)))
            // Inside, a black and a white stripe become close greys; outside, every pixel is as it was.
            val black = Color.red(baked.getPixel(48, 50))
            val white = Color.red(baked.getPixel(50, 50))
            // Inside the 20-80 square the stripes must blend: white must land between 40 and 215,
            // and within 60 of black.
            assertTrue("$effect gave $black and $white", white in 40..215 && abs(white - black) < 60)
            for (x in 0 until 100) {
                // Rows 10 and 90 and the pixel at (10, 50) lie outside the square, so they must be
                // unchanged, which means the effect may not spill past the path.
                assertEquals(source.getPixel(x, 10), baked.getPixel(x, 10))
                assertEquals(source.getPixel(x, 90), baked.getPixel(x, 90))
            }
            assertEquals(source.getPixel(10, 50), baked.getPixel(10, 50))
        }
    }
}
