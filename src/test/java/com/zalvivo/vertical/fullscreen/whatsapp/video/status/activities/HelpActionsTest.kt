/*
 * Checks, under Robolectric, that the home screen's privacy and support handlers and the About
 * screen's version label and share action produce the expected intents and text. Each test builds
 * its activity through setup, calls the public handler directly with a plain View or null, and
 * reads back the intent the shadow recorded as started. Expected values come from the same string
 * resources the app reads, so changing a resource does not break the tests.
 */
package com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The help actions of the home screen's drawer and of the About screen. */
@RunWith(RobolectricTestRunner::class)
class HelpActionsTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Builds and sets up MainActivity, then queues an empty task on its executor and waits on the
     * returned Future, so the test goes on only once the executor has reached past the work queued
     * ahead of it during setup.
     */
    private fun home(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.executor.submit {}.get()
        return activity
    }

    @Test
    fun drawerPrivacyOpensTheConfiguredUrl() {
        val activity = home()
        activity.openDrawerPrivacy(View(activity))
        // nextStartedActivity pops the oldest recorded intent, so this is the first one the
        // handler started.
        val sent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, sent.action)
        assertEquals(Uri.parse(app.getString(R.string.privacy_url)), sent.data)
    }

    @Test
    fun drawerSupportWritesToTheSupportAddress() {
        val activity = home()
        activity.openDrawerSupport(View(activity))
        val sent = shadowOf(activity).nextStartedActivity
        // SENDTO with a mailto: URI built from the support_email string limits the choice to mail
        // apps.
        assertEquals(Intent.ACTION_SENDTO, sent.action)
        assertEquals(Uri.parse("mailto:" + app.getString(R.string.support_email)), sent.data)
    }

    @Test
    fun aboutShowsItsVersionAndSharesTheApp() {
        val activity = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        assertTrue(activity.findViewById<TextView>(R.id.version).text.startsWith(app.getString(R.string.version, "1.1.2")))

        activity.shareWithFriends(null)
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser carries the real share intent in EXTRA_INTENT; the !! fails the test with a
        // NullPointerException if it is absent.
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("text/plain", send.type)
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.contains("details?id=" + app.packageName))
    }
}
