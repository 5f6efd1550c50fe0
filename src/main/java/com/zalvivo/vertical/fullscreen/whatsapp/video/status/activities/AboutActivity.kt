/*
 * Shows an about screen: onCreate fills the version text, appends an HTML credit with a tappable
 * link, relabels the premium button for paying users and reveals the consent section when consent
 * is available. The other public methods take a View, matching the signature of XML onClick
 * handlers, and each hands off to PhUtils, FileUtil or TeldeZa. Back presses go through an inner
 * callback registered in onCreate, which reports to FileUtil before finishing.
 */
package com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.View
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.R
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.ui.CleanButton
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.PhUtils
import com.zipoapps.teldeza.TeldeZa

import utils.FileUtil

import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AboutActivity : AppCompatActivity() {
    val backPressCallback = BackPressCallback()
    /**
     * Enabled from construction, so once added to the dispatcher it replaces the default back
     * handling: FileUtil is told first, then the activity finishes.
     */
    inner class BackPressCallback : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            FileUtil.onBackPressed(this@AboutActivity)
            finish()
        }
    }
    companion object{
        const val DEFAULT_CODE = 0
    }
    fun contactSupport(view: View) {
        FileUtil.contactSupport(this)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)
        // Passing this as lifecycle owner ties the callback to the activity, so the dispatcher
        // drops it when the activity is destroyed.
        onBackPressedDispatcher.addCallback(this, backPressCallback)
        if (supportActionBar != null) {
            supportActionBar!!.hide()
        }
        // The version name is fixed here and formatted into the version string resource, not read
        // from package info.
        val appVersionName = "1.1.2"
        val version = getString(R.string.version, appVersionName)
        val text = findViewById<TextView>(R.id.version)
        text.setText(version)
        val htmlLink =
            "<br><b>Patched by:&nbsp;</b>" +
                    "<font color=\"#FF9300\"><a href=https://mods.example/>MODS.EXAMPLE</a></font> 👻"

        // Html.fromHtml turns the tags into spans, and append keeps the version text before them;
        // the LinkMovementMethod set next is what makes the anchor respond to taps.
        text.append(Html.fromHtml(htmlLink))
        text.setMovementMethod(LinkMovementMethod.getInstance())
        text.setGravity(Gravity.CENTER_HORIZONTAL)

        // Both checks are read once per creation, so a purchase made while this screen is open
        // does not change the button until the activity is recreated.
        val isUserPremium = PhUtils.hasActivePurchase()
        val isConsentEnabled: Boolean = PhUtils.isConsentAvailable()

        if (isUserPremium) {
            val textGoPremium = findViewById<CleanButton>(R.id.btnPremium)
            textGoPremium.setText(getString(R.string.thanks_for_supporting_us))
        }

        // When consent is not available, the section keeps whatever visibility the layout gives
        // it.
        if (isConsentEnabled) {
            val consentLayout = findViewById<View>(R.id.clConsent)
            consentLayout.visibility = View.VISIBLE
        }

        FileUtil.onScreenCreated(this)
    }


    fun openPrivacy(view: View?) {
        PhUtils.showPrivacyPolicy(this)
    }

    fun openTerms(view: View?) {
        PhUtils.showTermsAndConditions(this)
    }


    fun rateApp(view: View?) {
        PhUtils.showRateDialog(supportFragmentManager)
    }


 /**
  * Builds a plain-text ACTION_SEND intent whose text is the friend_share_accept_msg format with
  * the store URL substituted; Locale.ENGLISH keeps that formatting independent of the device
  * locale. FileUtil.onAppShared runs right after the chooser is started, not after the user picks
  * a target.
  */
 fun shareWithFriends(view: View?) {
            val shareBody = getString(R.string.friend_share_subject)
            val packageName = "com.zalvivo.vertical.fullscreen.whatsapp.video.status"
            val shareUrl =
                "https://play.google.com/store/apps/details?id=$packageName&hl=en_IN&referrer=utm_source%3Din_app"
            val strAppLink = String.format(
                Locale.ENGLISH, getString(R.string.friend_share_accept_msg),
                shareUrl
            )
            val sharingIntent = Intent(Intent.ACTION_SEND)
            sharingIntent.setType("text/plain")
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareBody)
            sharingIntent.putExtra(Intent.EXTRA_TEXT, strAppLink)
            startActivity(Intent.createChooser(sharingIntent, resources.getString(R.string.friend_share_title)))
     FileUtil.onAppShared()
 }
    fun showConsentDialog(view: View?) {
        val teldeZa = TeldeZa.getInstance()
        // The consent flow runs as a coroutine on the main thread
        CoroutineScope(Dispatchers.Main).launch {
            teldeZa.settings.showConsentDialog(this@AboutActivity)
        }
    }

}
