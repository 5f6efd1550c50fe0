package utils

import android.app.Activity
import android.content.Context
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.PhUtils
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.PrefHelper
import java.io.File
import java.util.UUID

/**
 * Hooks of the legacy screens (About) into the monetisation SDK, the encoder's temporary files
 * and the "tutorial shown" flag.
 */
object FileUtil {
    const val KEY_TUTORIAL_SHOWN = "tutorial_shown"

    private val tempFiles = mutableListOf<File>()

    /** Opens an e-mail to customer support (the VIP address for a buyer). */
    @JvmStatic
    fun contactSupport(activity: Activity) {
        PhUtils.sendEmail(activity)
    }

    /** A screen of the legacy generation was created: logged as its analytics event. */
    @JvmStatic
    fun onScreenCreated(activity: Activity) {
        PhUtils.sendAnalyticsEvent("screen_" + activity.javaClass.simpleName)
    }

    /** Leaving a legacy screen through Back opens the next screen without an interstitial. */
    @JvmStatic
    fun onBackPressed(activity: Activity) {
        PhUtils.skipNextActivityInterstitial()
    }

    /** The share chooser takes the user out of the app; the return is not a new app start. */
    @JvmStatic
    fun onAppShared() {
        PhUtils.ignoreNextAppStart()
    }

    /** A new file name in the app's cache folder; clearTempFiles deletes the file later. */
    @JvmStatic
    @Synchronized
    fun newTempFile(context: Context, suffix: String): File {
        val file = File(context.cacheDir, UUID.randomUUID().toString() + suffix)
        tempFiles.add(file)
        return file
    }

    /** Deletes every file handed out by newTempFile so far. */
    @JvmStatic
    @Synchronized
    fun clearTempFiles() {
        tempFiles.forEach { it.delete() }
        tempFiles.clear()
    }

    @JvmStatic
    fun markTutorialShown(context: Context) {
        PrefHelper.putBoolean(context, KEY_TUTORIAL_SHOWN, true)
    }
}
