/*
 * Robolectric tests of the project set-up screen. Each test launches the screen with a fixed media
 * URI and an is_video flag, clicks its views, and reads the Intent it started next from its
 * shadow. A video's chosen format and length must reach EditorActivity as extras. A photo gets no
 * length row, and a launch without file_uri must finish.
 */
package com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities

import android.content.Intent
import android.net.Uri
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
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class ProjectSetupActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val media = Uri.parse("content://media/external/video/media/3")

    /**
     * setup() drives create, start and resume, so the click listeners are wired before a test
     * clicks; each call gives a fresh activity.
     */
    private fun start(isVideo: Boolean): ProjectSetupActivity =
        Robolectric.buildActivity(
            ProjectSetupActivity::class.java,
            Intent(app, ProjectSetupActivity::class.java).putExtra("file_uri", media).putExtra("is_video", isVideo),
        ).setup().get()

    @Test
    fun chosenRatioAndLengthGoToTheEditor() {
        val activity = start(isVideo = true)
        activity.findViewById<View>(R.id.format_4_5).performClick()
        activity.findViewById<View>(R.id.duration_20s).performClick()
        assertTrue(activity.findViewById<View>(R.id.format_4_5).isSelected)
        assertFalse(activity.findViewById<View>(R.id.format_9_16).isSelected)

        activity.findViewById<View>(R.id.btn_continue).performClick()
        // nextStartedActivity takes the next Intent recorded by startActivity; the component check
        // then fails if nothing was started.
        val editor = shadowOf(activity).nextStartedActivity
        assertTrue(editor.component!!.className.endsWith(".activities.EditorActivity"))
        assertEquals(media, editor.getParcelableExtra<Uri>("file_uri"))
        assertTrue(editor.getBooleanExtra("is_video", false))
        // Every getter default differs from the wanted value, so a missing extra fails instead of
        // passing by accident.
        assertEquals(4f, editor.getFloatExtra("aspect_ratio_x", 0f))
        assertEquals(5f, editor.getFloatExtra("aspect_ratio_y", 0f))
        assertTrue(editor.getBooleanExtra("should_crop", false))
        assertEquals(20, editor.getIntExtra("video_duration_seconds", 0))
        assertTrue(ShadowLog.getLogsForTag("TeldeZa").any { it.msg == "event setup_complete" })
    }

    @Test
    fun photoHasNoLengthChoice() {
        val activity = start(isVideo = false)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.duration_scroll).visibility)
        activity.findViewById<View>(R.id.btn_continue).performClick()
        val editor = shadowOf(activity).nextStartedActivity
        // For a photo the key must be absent, not merely zero.
        assertFalse(editor.hasExtra("video_duration_seconds"))
        assertEquals(16f, editor.getFloatExtra("aspect_ratio_y", 0f))
    }

    @Test
    fun withoutFileUriTheScreenCloses() {
        // No Intent is passed, so the activity gets one with no extras at all.
        val activity = Robolectric.buildActivity(ProjectSetupActivity::class.java).setup().get()
        assertTrue(activity.isFinishing)
    }
}
