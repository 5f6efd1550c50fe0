/*
 * Shows app settings as summary rows and switches backed by PrefHelper preferences. onCreate binds
 * the lateinit views and attaches a click listener to each row. It then fills the UI through
 * updateSummaries and updatePremiumState, and onResume repeats both so that values changed on
 * other screens appear when the user returns. Leaving through back calls finishWithResult, which
 * returns RESULT_OK with a settings extra.
 */
package com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.activity.OnBackPressedCallback
import activity.enableEdgeToEdgeOpaque
import app.callbacks2.AutosaveCheckedListener
import app.editor.BitrateClickListener
import app.editor.ImageDurationClickListener
import app.editor.ResolutionClickListener
import app.callbacks2.RotateConfigListener
import app.callbacks2.WatermarkConfigListener
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.R
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.PhUtils
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.PrefHelper
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.handleInsets
import handlers.AdsButtonClickListener
import handlers.BackButtonClickListener
import handlers.WatermarkRowClickListener
import ads.InterstitialAware

class SettingsActivity : AppCompatActivity(), InterstitialAware {

    /**
     * Bound in onCreate before any method below reads them. Reading one before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var btnAds: ImageView
    lateinit var premiumSettingsGroup: View

    lateinit var summaryImageDuration: TextView
    lateinit var summaryResolution: TextView
    lateinit var summaryBitrate: TextView

    lateinit var switchAutosave: androidx.appcompat.widget.SwitchCompat
    lateinit var switchRotate: androidx.appcompat.widget.SwitchCompat
    lateinit var switchWatermark: androidx.appcompat.widget.SwitchCompat

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdgeOpaque()

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)

        onBackPressedDispatcher.addCallback(this, backCallback)
        supportActionBar?.hide()

        btnAds = findViewById(R.id.btn_ads)
        premiumSettingsGroup = findViewById(R.id.premium_settings_group)

        summaryImageDuration = findViewById(R.id.summary_image_duration)
        summaryResolution = findViewById(R.id.summary_resolution)
        summaryBitrate = findViewById(R.id.summary_bitrate)

        switchAutosave = findViewById(R.id.switch_autosave)
        switchRotate = findViewById(R.id.switch_rotate)
        switchWatermark = findViewById(R.id.switch_watermark)

        handleInsets()

        findViewById<View>(R.id.btn_back).setOnClickListener(BackButtonClickListener(this, 1))
        btnAds.setOnClickListener(AdsButtonClickListener(this, 1))

        findViewById<View>(R.id.row_image_duration).setOnClickListener(ImageDurationClickListener(this))
        findViewById<View>(R.id.row_resolution).setOnClickListener(ResolutionClickListener(this))

        findViewById<View>(R.id.row_bitrate).setOnClickListener(BitrateClickListener(this))
        findViewById<View>(R.id.row_custom_watermark).setOnClickListener(WatermarkRowClickListener(this, 1))

        updateSummaries()
        updatePremiumState()
    }


    val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            finishWithResult()
        }
    }

    override fun onResume() {
        super.onResume()
        updatePremiumState()
        updateSummaries()
    }

    /**
     * Back presses route here. It calls PhUtils.skipNextActivityInterstitial, sets RESULT_OK with
     * a settings extra of updated, then finishes.
     */
    fun finishWithResult() {
        PhUtils.skipNextActivityInterstitial()
        val intent = Intent().putExtras(Bundle().apply { putString("settings", "updated") })
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    fun updatePremiumState() {
        val isPremium = PhUtils.hasActivePurchase()
        // Non-premium users see the premium group at half opacity and the ads button shown.
        // INVISIBLE keeps the button's space in the layout, unlike GONE.
        premiumSettingsGroup.alpha = if (isPremium) 1.0f else 0.5f
        btnAds.visibility = if (isPremium) View.INVISIBLE else View.VISIBLE
    }


    fun updateSummaries() {
        // Each PrefHelper default must match the fallback passed to summaryFor, so a missing or
        // unknown preference shows the same name as the default.
        summaryImageDuration.text = summaryFor(
            R.array.image_duration_names,
            R.array.image_duration_values,
            PrefHelper.getString(this, "image_duration_config", "5"),
            "5"
        )

        summaryResolution.text = summaryFor(
            R.array.resolution_names,
            R.array.resolution_values,
            PrefHelper.getString(this, "resolution_config", "1550x720"),
            "1550x720"
        )

        summaryBitrate.text = summaryFor(
            R.array.bitrate_names,
            R.array.bitrate_values,
            PrefHelper.getString(this, "bitrate_config", "2000"),
            "2000"
        )

        // Listeners must be temporarily removed or they trigger on initialization
        switchAutosave.setOnCheckedChangeListener(null)
        switchRotate.setOnCheckedChangeListener(null)
        switchWatermark.setOnCheckedChangeListener(null)

        // These are the values used when a key was never stored: autosave off, rotate on and
        // watermark off.
        switchAutosave.isChecked = PrefHelper.getBoolean(this, "autosave_config", false)
        switchRotate.isChecked = PrefHelper.getBoolean(this, "rotate_config", true)
        switchWatermark.isChecked = PrefHelper.getBoolean(this, "watermark_config", false)

        // New listener instances are attached on each refresh, so every onResume replaces the ones
        // set earlier.
        switchAutosave.setOnCheckedChangeListener(AutosaveCheckedListener(this))
        switchRotate.setOnCheckedChangeListener(RotateConfigListener(this))
        switchWatermark.setOnCheckedChangeListener(WatermarkConfigListener(this))
    }

    /**
     * Maps a stored value to its display name by index, assuming the names and values arrays are
     * parallel. If value is not in the values array, the index of defaultValue is used. If that is
     * also missing, indexOf gives -1, getOrNull returns null and the raw value is shown. For
     * example, a stored bitrate that is not in bitrate_values, with 2000 at index 1, shows
     * names[1].
     */
    fun summaryFor(
        arrayNamesRes: Int,
        arrayValuesRes: Int,
        value: String,
        defaultValue: String
    ): String {
        val names = resources.getStringArray(arrayNamesRes)
        val items = resources.getStringArray(arrayValuesRes)
        val index = items.indexOf(value)
            .takeIf { it >= 0 }
            ?: items.indexOf(defaultValue)
        return names.getOrNull(index) ?: value
    }
}
