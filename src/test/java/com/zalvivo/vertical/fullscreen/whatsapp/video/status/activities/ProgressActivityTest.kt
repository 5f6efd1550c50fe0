/*
 * Covers the progress screen: without a file_uri extra it finishes at once, and for a photo it
 * shows the saving message, ignores back while rendering, and after the main looper's clock has
 * run forward hands over to the export screen with its render token. Native graphics mode gives
 * the JPEG real pixels for the renderer.
 */
package com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProgressActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun finishesWithoutFileUri() {
        val activity = Robolectric.buildActivity(ProgressActivity::class.java, Intent(app, ProgressActivity::class.java)).setup().get()

        assertTrue(activity.isFinishing)
    }

    @Test
    fun rendersPhotoBlocksBackThenOpensExportScreenWithToken() {
        val photo = File(app.cacheDir, "photo.jpg")
        photo.outputStream().use { Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val intent = Intent(app, ProgressActivity::class.java)
            .putExtra("file_uri", Uri.fromFile(photo)).putExtra("is_video", false)
        val activity = Robolectric.buildActivity(ProgressActivity::class.java, intent).setup().get()

        assertEquals(app.getString(R.string.saving_photo_message), activity.findViewById<TextView>(R.id.progress_message).text.toString())
        // Back is swallowed while the render is under way, so the activity must still not be
        // finishing.
        activity.onBackPressedDispatcher.onBackPressed()
        assertFalse(activity.isFinishing)

        // Advances the main looper's clock by 4 seconds, running anything scheduled within that
        // span, including the hand-over to ExportActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(ExportActivity::class.java.name, next.component?.className)
        // The export screen finds the render through this token, so it must match the one the
        // progress screen holds.
        assertEquals(activity.renderToken, next.getStringExtra("render_token"))
        assertFalse(next.getBooleanExtra("is_video", true))
        assertTrue(activity.isFinishing)
        // Polls the renderer by token, idling the main looper each round, until it leaves Running.
        while (ExportRenderer.stateOf(activity.renderToken!!) == ExportRenderer.State.Running) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
