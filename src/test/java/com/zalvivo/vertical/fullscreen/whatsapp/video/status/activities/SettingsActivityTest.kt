/*
 * Robolectric tests of the settings screen's premium rows. Preferences are cleared before each
 * test so that summaries start from their defaults. One test sets the purchase flag and walks the
 * resolution sheet through to a saved value. The other leaves the flag unset: the premium rows
 * must log an upgrade offer instead of changing anything, and back must finish the screen with a
 * result.
 */
package com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities

import android.app.Activity
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView
import app.sheets.ResolutionOptionSheet
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.R
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.PrefHelper
import com.zipoapps.teldeza.TeldeZa
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun clearPrefs() {
        PrefHelper.getInstance(app).edit().clear().commit()
    }

    private fun start() = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()

    @Test
    fun buyerChoosesResolutionAndSeesIt() {
        // Set before start() so the activity already sees a buyer when it builds its rows.
        TeldeZa.getInstance().purchaseManager.purchased = true
        val activity = start()
        assertEquals(1.0f, activity.findViewById<View>(R.id.premium_settings_group).alpha)
        // With the store cleared, 720p is the summary expected for no saved value.
        assertEquals("720p", activity.findViewById<TextView>(R.id.summary_resolution).text.toString())

        activity.findViewById<View>(R.id.row_resolution).performClick()
        val sheet = ShadowDialog.getLatestDialog() as ResolutionOptionSheet
        // The third option must be the one stored as 2326x1080 and summarised as 1080p.
        sheet.findViewById<LinearLayout>(R.id.options_container).getChildAt(2).performClick()
        sheet.findViewById<View>(R.id.btn_accept).performClick()

        assertFalse(sheet.isShowing)
        assertEquals("2326x1080", PrefHelper.getString(app, "resolution_config"))
        assertEquals("1080p", activity.findViewById<TextView>(R.id.summary_resolution).text.toString())
    }

    @Test
    fun withoutPurchasePremiumRowsOpenTheOffering() {
        val activity = start()
        // Half alpha marks the premium group as locked, against 1.0 for a buyer.
        assertEquals(0.5f, activity.findViewById<View>(R.id.premium_settings_group).alpha)

        activity.findViewById<View>(R.id.row_resolution).performClick()
        assertNull(ShadowDialog.getLatestDialog())
        val watermark = activity.findViewById<CompoundButton>(R.id.switch_watermark)
        watermark.performClick()
        assertFalse(watermark.isChecked)
        assertFalse(PrefHelper.getInstance(app).contains("watermark_config"))
        // At least two such entries: one from the resolution row and one from the watermark
        // switch.
        assertTrue(ShadowLog.getLogsForTag("TeldeZa").count { it.msg.contains("from settings_upgrade") } >= 2)

        activity.findViewById<View>(R.id.row_custom_watermark).performClick()
        assertEquals(CustomWatermarkActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)

        activity.findViewById<View>(R.id.btn_back).performClick()
        assertTrue(activity.isFinishing)
        // Back is expected to finish with RESULT_OK and a settings extra of updated.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("updated", shadowOf(activity).resultIntent.getStringExtra("settings"))
    }
}
