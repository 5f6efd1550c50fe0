/*
 * Boots the app under Robolectric with native graphics and checks two things: the path from the
 * manifest's launcher activity to the home screen, and the cache limits the Glide module sets. The
 * first test resolves the one launcher activity and runs it to idle. It then follows the intent
 * that activity starts into MainActivity, prints the home screen's texts and writes a PNG of its
 * decor view. The second test applies ZalvivoGlideModule to one GlideBuilder twice: once normally,
 * and once after the shadow ActivityManager reports a low-RAM device.
 */
package com.zalvivo.vertical.fullscreen.whatsapp.video.status

import android.app.Activity
import android.app.ActivityManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.load.DecodeFormat
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app as Android does: the Application from the manifest, then the launcher activity,
 * following the app's own flow to the screen it reaches. Prints that screen's visible texts and
 * saves a screenshot of it to target/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {
    @Test
    fun launcherReachesHomeScreen() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is ZalvivoApp)
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // single() fails the test if the manifest resolves zero or more than one launcher activity
        // for this package, so adding a second launcher entry breaks this test.
        val launcher = app.packageManager.queryIntentActivities(launch, 0).single().activityInfo.name
        // Class.forName returns Class<*>, so a cast is needed before buildActivity accepts it.
        @Suppress("UNCHECKED_CAST")
        val splash = Robolectric.buildActivity(Class.forName(launcher) as Class<Activity>, launch).setup().get()
        // Idling the main looper runs what the splash posted, so its start of the next activity
        // and its own finish are recorded before they are checked.
        shadowOf(Looper.getMainLooper()).idle()

        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)
        assertTrue(splash.isFinishing)

        // The recorded intent is reused to build MainActivity, so any extras the splash put on it
        // arrive. visible() attaches the window, which gives the decor view a measured size for
        // the bitmap below.
        val home = Robolectric.buildActivity(MainActivity::class.java, next).setup().visible().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(home.findViewById<View>(R.id.drawer_layout))

        val root = home.window.decorView
        println("Screen: ${home.javaClass.name}")
        visibleTexts(root).forEach { println("  $it") }
        val shot = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(shot))
        File("target").mkdirs()
        File("target/screen.png").outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // This check comes after the screenshot is written, so a failing run still leaves the
        // image to inspect.
        assertTrue(visibleTexts(root).contains(home.getString(R.string.new_project)))
    }

    @Test
    fun glideModuleSizesCachesByScreens() {
        val app = RuntimeEnvironment.getApplication()
        val builder = GlideBuilder()
        ZalvivoGlideModule().applyOptions(app, builder)
        // Four bytes per pixel, as for ARGB_8888. On a 480x800 display that is 1,536,000 bytes, so
        // both limits are expected at 2,304,000.
        val screenBytes = app.resources.displayMetrics.let { it.widthPixels * it.heightPixels * 4 }
        assertEquals((screenBytes * 1.5f).toLong(), builder.memoryCache.maxSize)
        assertEquals((screenBytes * 1.5f).toInt(), builder.bitmapPool.maxSize)
        assertEquals(DecodeFormat.PREFER_RGB_565, builder.defaultRequestOptionsFactory.options.format)

        // The same builder is reused, so the second applyOptions must overwrite the memory cache
        // limit with exactly one screen's worth of bytes.
        shadowOf(app.getSystemService(ActivityManager::class.java)).setIsLowRamDevice(true)
        ZalvivoGlideModule().applyOptions(app, builder)
        assertEquals(screenBytes.toLong(), builder.memoryCache.maxSize)
    }

    /**
     * Collects non-blank TextView texts depth-first in child order and prunes any subtree whose
     * root is not VISIBLE. Only visibility is checked, so views that are clipped or off screen
     * still count.
     */
    private fun visibleTexts(view: View): List<String> =
        when {
            view.visibility != View.VISIBLE -> emptyList()
            // EditText is a TextView, so typed contents count too, and blank or null text is
            // dropped.
            view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
            view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
            else -> emptyList()
        }
}
