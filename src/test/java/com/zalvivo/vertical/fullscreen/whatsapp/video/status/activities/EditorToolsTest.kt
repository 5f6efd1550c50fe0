/*
 * Drives EditorActivity under Robolectric with native graphics and checks its crop, resize and
 * rotate tools through real touches, clicks and seek-bar callbacks. Each test opens a generated
 * photo with one tool panel preselected and acts on views found by id. It then reads the editor's
 * public state, or the ExportParams parsed from the intent that the save button starts. The
 * helpers drain the main looper after every gesture or click, so posted work has run before any
 * assertion. Undo and redo are checked by stepping back and forward and reading the zoom and
 * centre values.
 */
package com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import video.export.ExportParams
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditorToolsTest {

    private val app = RuntimeEnvironment.getApplication()

    /** Opens an 800x600 photo in the editor with the tool a quick action names. */
    private fun openPhoto(ratioX: Float, ratioY: Float, panel: String): EditorActivity {
        val bitmap = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).drawColor(Color.rgb(40, 120, 200))
        val file = File(app.cacheDir, "photo.jpg")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val intent = Intent(app, EditorActivity::class.java)
            .putExtra("file_uri", Uri.fromFile(file))
            .putExtra("is_video", false)
            .putExtra("aspect_ratio_x", ratioX)
            .putExtra("aspect_ratio_y", ratioY)
            .putExtra("should_crop", true)
            .putExtra("initial_editor_panel", panel)
        // visible() attaches the window so the views get measured; drag() needs their width and
        // height to find the centre.
        val editor = Robolectric.buildActivity(EditorActivity::class.java, intent).setup().visible().get()
        // Holds the test until skipHistory is off and the resize layout reports ready, so every
        // action starts from an editor these two flags call settled.
        idleUntil { !editor.skipHistory && editor.isResizeLayoutReady }
        return editor
    }

    /**
     * Sends one down, move and up sequence that starts at the view's centre and shifts by dx and
     * dy pixels, with event times 0, 10 and 20 ms, then drains the main looper.
     */
    private fun drag(target: View, dx: Float, dy: Float) {
        val x = target.width / 2f
        val y = target.height / 2f
        target.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
        target.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0))
        target.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x + dx, y + dy, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun click(editor: EditorActivity, id: Int) {
        editor.findViewById<View>(id)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The save click starts an activity; its intent is parsed back into ExportParams, and the !!
     * fails the test when the parse yields null.
     */
    private fun save(editor: EditorActivity): ExportParams {
        click(editor, R.id.btn_save)
        return ExportParams.IntentReader.fromIntent(shadowOf(editor).nextStartedActivity)!!
    }

    @Test
    fun zoomPresetAndDragGiveTheCropThatSaveSends() {
        val editor = openPhoto(9f, 16f, "crop")
        click(editor, R.id.btn_zoom_150)
        assertEquals(150, editor.zoomPercent)
        // Dragging right shows more of the left side.
        drag(editor.mediaPreview, 40f, 0f)
        // Read before saving so the sent offset can be compared with a small tolerance, and so
        // undo can be shown to bring the centre back to 0.5.
        val offsetX = editor.cropCenterX
        assertTrue(offsetX < 0.5f)

        val params = save(editor)
        assertTrue(params.shouldCrop)
        assertEquals(150, params.cropZoomPercent)
        assertEquals(offsetX, params.cropOffsetX, 0.0001f)

        // The drag was one undo step, the preset another.
        click(editor, R.id.btn_undo)
        // The first undo reverts only the drag: the centre returns to 0.5 while the 150 preset
        // stays; the second undo then restores 100.
        assertEquals(0.5f, editor.cropCenterX)
        assertEquals(150, editor.zoomPercent)
        click(editor, R.id.btn_undo)
        assertEquals(100, editor.zoomPercent)
    }

    @Test
    fun aZoomSetWithTheRulerIsOneUndoStep() {
        val editor = openPhoto(9f, 16f, "crop")
        click(editor, R.id.btn_zoom_100)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // A slow drag 20 ticks to the left, released without a fling.
        val ruler = editor.zoomRuler
        // With density 1.0 this is -160 px; the assertion below ties those 20 ticks to a rise from
        // 100 to 120 percent.
        val dx = -20 * 8 * ruler.resources.displayMetrics.density
        val y = ruler.height / 2f
        ruler.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100f, y, 0))
        ruler.dispatchTouchEvent(MotionEvent.obtain(0, 500, MotionEvent.ACTION_MOVE, 100f + dx, y, 0))
        // The release comes 1500 ms after the last move, so almost no velocity remains and the
        // zoom stays where the finger left it.
        ruler.dispatchTouchEvent(MotionEvent.obtain(0, 2000, MotionEvent.ACTION_UP, 100f + dx, y, 0))
        assertEquals(120, editor.zoomPercent)

        click(editor, R.id.btn_undo)
        assertEquals(100, editor.zoomPercent)
        click(editor, R.id.btn_redo)
        assertEquals(120, editor.zoomPercent)

        // A fast fling to the right, stopped by a touch while it runs: the zoom it reached is its own step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Moving 200 px in 20 ms makes a fling; only 100 ms of it runs before the stopping touch,
        // and the asserts show that motion to the right lowers the zoom below 120.
        ruler.dispatchTouchEvent(MotionEvent.obtain(3000, 3000, MotionEvent.ACTION_DOWN, 100f, y, 0))
        ruler.dispatchTouchEvent(MotionEvent.obtain(3000, 3010, MotionEvent.ACTION_MOVE, 200f, y, 0))
        ruler.dispatchTouchEvent(MotionEvent.obtain(3000, 3020, MotionEvent.ACTION_UP, 300f, y, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val reached = editor.zoomPercent
        assertTrue("$reached", reached < 120)
        ruler.dispatchTouchEvent(MotionEvent.obtain(4000, 4000, MotionEvent.ACTION_DOWN, 300f, y, 0))
        ruler.dispatchTouchEvent(MotionEvent.obtain(4000, 4010, MotionEvent.ACTION_UP, 300f, y, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // After the stop, a further second of looper time must not move the zoom, and a single
        // undo returns to 120.
        assertEquals(reached, editor.zoomPercent)
        click(editor, R.id.btn_undo)
        assertEquals(120, editor.zoomPercent)
    }

    @Test
    fun zoomStaysWithin50To200AndPanWithinTheEdges() {
        val editor = openPhoto(9f, 16f, "crop")
        EditorActivity.setZoomPercent(300, editor)
        assertEquals(200, editor.zoomPercent)
        EditorActivity.setZoomPercent(10, editor)
        assertEquals(50, editor.zoomPercent)
        click(editor, R.id.btn_zoom_200)
        // At 200 percent, a huge drag right and up pins the centre to the edges: x to 0 and y to
        // 1.
        drag(editor.mediaPreview, 10000f, -10000f)
        assertEquals(0f, editor.cropCenterX)
        assertEquals(1f, editor.cropCenterY)
    }

    @Test
    fun resizeFitsTheMediaAndSendsWhereItWasPlaced() {
        // A 4:3 photo in a square frame: bars above and below, so it moves up and down only.
        val editor = openPhoto(1f, 1f, "resize")
        assertFalse(editor.shouldCrop)
        // The 30 px sideways part has no effect and x stays at 0.5, while the long downward drag
        // pins the offset at 1.
        drag(editor.workspace, 30f, 10000f)

        val params = save(editor)
        assertFalse(params.shouldCrop)
        assertEquals(0.5f, params.cropOffsetX)
        assertEquals(1f, params.cropOffsetY)
    }

    @Test
    fun quarterTurnsAddUpAndTheSliderSetsAnyAngle() {
        val editor = openPhoto(9f, 16f, "rotate")
        click(editor, R.id.btn_rotate_cw)
        click(editor, R.id.btn_rotate_cw)
        assertEquals(180, save(editor).rotationDegrees)

        click(editor, R.id.tab_rotate)
        click(editor, R.id.btn_rotate_ccw)
        click(editor, R.id.btn_rotate_full)
        // From 180, one counter-clockwise turn accounts for the expected 90; btn_rotate_full
        // leaves the value there.
        assertEquals(90, editor.rotationSteps)

        val slider = editor.rotateSeekBar
        // Calls the listener directly with fromUser true, as a user drag would; the saved 45 shows
        // that the slider angle replaces the quarter-turn total.
        shadowOf(slider).onSeekBarChangeListener.onProgressChanged(slider, 45, true)
        assertEquals(45, save(editor).rotationDegrees)
    }
}
