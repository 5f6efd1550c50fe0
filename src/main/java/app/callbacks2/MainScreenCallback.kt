/*
 * Ad-show callback that leaves the export screen for MainActivity, on both the success path and
 * the error path.
 */
package app.callbacks2

import android.content.Intent

import adcallback.AdShowCallback
import adcallback.AdShowError

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.ExportActivity
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.MainActivity

class MainScreenCallback(val exportActivity: ExportActivity) : AdShowCallback() {
    override fun navigateToMain() {
        val intent = Intent(exportActivity, MainActivity::class.java)
        // CLEAR_TOP removes activities above an existing MainActivity, and SINGLE_TOP reuses that
        // instance instead of creating a new one. ExportActivity is then finished.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        exportActivity.startActivity(intent)
        exportActivity.finish()
    }

    /**
     * The error is not inspected, so a failed ad navigates exactly like a shown one.
     */
    override fun navigateToMainOnError(error: AdShowError) {
        val intent = Intent(exportActivity, MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        exportActivity.startActivity(intent)
        exportActivity.finish()
    }
}
