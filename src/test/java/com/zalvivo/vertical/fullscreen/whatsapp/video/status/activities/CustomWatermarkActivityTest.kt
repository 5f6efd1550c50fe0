/*
 * Checks how CustomWatermarkActivity handles a picked PNG. A 300x100 image is written as
 * custom.png in the external cache, which clears the watermark_config flag, shows a success toast
 * and closes the screen. A 400x200 image is refused with a toast and leaves the flag and the file
 * untouched. Both tests go through pick, which writes the image, starts the activity, hands it a
 * MediaSelection and waits for the work that follows.
 */
package com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities

import android.Manifest
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Looper
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.R
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.PrefHelper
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
import org.robolectric.shadows.ShadowToast
import video.export.MediaSelection
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CustomWatermarkActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val custom = File(app.externalCacheDir, "custom.png")

    /**
     * Grants the image permission and sets watermark_config to true before the activity is
     * created, so each test starts with the flag on whatever an earlier test left behind.
     */
    private fun pick(width: Int, height: Int): CustomWatermarkActivity {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        PrefHelper.putBoolean(app, "watermark_config", true)
        val png = File(app.cacheDir, "mark.png")
        // The PNG is fully transparent; only its pixel size matters to the activity's check.
        png.outputStream().use { Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val activity = Robolectric.buildActivity(CustomWatermarkActivity::class.java).setup().get()
        activity.onMediaClick(MediaSelection(1, Uri.fromFile(png), MediaSelection.MediaType.IMAGE, 0, 0))
        // Waiting on an empty task returns once the work queued before it has run, provided the
        // executor runs tasks in order. The looper is then idled to deliver what that work posted
        // back.
        activity.executor.submit {}.get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun smallPngBecomesTheCustomWatermark() {
        val activity = pick(300, 100)
        val saved = custom.inputStream().use { BitmapFactory.decodeStream(it) }
        assertEquals(300 to 100, saved.width to saved.height)
        assertFalse(PrefHelper.getBoolean(app, "watermark_config", true))
        assertEquals(app.getString(R.string.custom_watermark_success), ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun largerPngIsRefused() {
        // Deleted first because custom.png can remain from the other test, and this test checks
        // that nothing gets written.
        custom.delete()
        val activity = pick(400, 200)
        assertFalse(custom.exists())
        assertTrue(PrefHelper.getBoolean(app, "watermark_config", false))
        assertEquals(app.getString(R.string.invalid_image_dimensions), ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
    }
}
