/*
 * Lets the user pick an aspect ratio and, for videos only, a duration for the file passed in the
 * intent. The choices live in selectedRatio and selectedDuration. Each option view gets a click
 * listener built with this activity and its enum entry. updateRatioViews and updateDurationViews
 * repaint every option from those two fields, and onResume hides the premium button whenever a
 * purchase is active.
 */
package com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.activity.OnBackPressedCallback
import activity.enableEdgeToEdgeOpaque
import app.callbacks2.ProjectSecondTabClickListener
import app.callbacks2.ProjectSetupCloseListener
import app.callbacks2.ProjectSetupContinueListener
import app.callbacks2.ProjectSetupPremiumListener
import app.callbacks2.ProjectTabClickListener
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.R
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.ui.PrimaryButton
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.PhUtils
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.handleInsets
import androidx.core.content.ContextCompat
import ads.InterstitialAware

class ProjectSetupActivity : AppCompatActivity(), InterstitialAware {

    var fileUri: Uri? = null
    var isVideo = false

    /**
     * These are the initial choices. For photos no duration listeners are attached here, so
     * selectedDuration keeps D_15 unless it is changed elsewhere.
     */
    var selectedRatio = AspectRatio.RATIO_9_16
    var selectedDuration = Duration.D_15

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdgeOpaque()

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_project_setup)

        onBackPressedDispatcher.addCallback(this, backCallback)
        supportActionBar?.hide()

        fileUri = intent.getParcelableExtra("file_uri")
        isVideo = intent.getBooleanExtra("is_video", false)

        // A missing URI ends the activity before insets or any listeners are set up.
        if (fileUri == null) {
            finish()
            return
        }

        handleInsets()

        findViewById<View>(R.id.btn_back).setOnClickListener(ProjectSetupCloseListener(this))
        findViewById<View>(R.id.btn_ads).setOnClickListener(ProjectSetupPremiumListener(this))
        findViewById<PrimaryButton>(R.id.btn_continue).setOnClickListener(ProjectSetupContinueListener(this))

        AspectRatio.entries.forEach { ratio ->
            findViewById<View>(ratio.viewId).setOnClickListener(ProjectTabClickListener(this, ratio))
        }

        val durationTitle = findViewById<View>(R.id.video_duration_title)
        val durationScroll = findViewById<View>(R.id.duration_scroll)

        // Duration listeners are attached only for videos. For photos the title and scroll row are
        // set to GONE, so they take no layout space.
        if (isVideo) {
            Duration.entries.forEach { duration ->
                findViewById<View>(duration.viewId).setOnClickListener(ProjectSecondTabClickListener(this, duration))
            }
            updateDurationViews()
        } else {
            durationTitle.visibility = View.GONE
            durationScroll.visibility = View.GONE
        }

        updateRatioViews()
    }


    /**
     * Built with the other properties when the activity is constructed, so it already exists when
     * onCreate registers it. A back press calls PhUtils.skipNextActivityInterstitial and then
     * finishes.
     */
    val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            PhUtils.skipNextActivityInterstitial()
            finish()
        }
    }

    /**
     * Runs on every resume, so a purchase made on another screen hides the button when the user
     * returns.
     */
    override fun onResume() {
        super.onResume()
        findViewById<View>(R.id.btn_ads).visibility =
            if (PhUtils.hasActivePurchase()) View.GONE else View.VISIBLE
    }

    /**
     * Marks exactly one ratio, the one equal to selectedRatio, as selected, with the accent colour
     * and the selected radio icon. Call it after changing selectedRatio, or the views keep showing
     * the old choice.
     */
    fun updateRatioViews() {
        val accent = ContextCompat.getColor(this, R.color.ph_cta_color)
        val unselected = ContextCompat.getColor(this, R.color.white)

        AspectRatio.entries.forEach { ratio ->
            val isSelected = ratio == selectedRatio

            findViewById<View>(ratio.viewId).isSelected = isSelected

            findViewById<TextView>(ratio.labelId).setTextColor(
                if (isSelected) accent else unselected
            )

            findViewById<ImageView>(ratio.radioId).setImageResource(
                if (isSelected) R.drawable.ic_radio_selected else R.drawable.ic_radio_unselected
            )
        }
    }

    fun updateDurationViews() {
        val accent = ContextCompat.getColor(this, R.color.ph_cta_color)
        val unselected = ContextCompat.getColor(this, R.color.white)

        Duration.entries.forEach { duration ->
            val isSelected = duration == selectedDuration
            val view = findViewById<TextView>(duration.viewId)
            view.isSelected = isSelected
            view.setTextColor(if (isSelected) accent else unselected)
        }
    }

    /**
     * Every entry's three ids must exist in activity_project_setup, because onCreate and
     * updateRatioViews look each one up. x and y hold the ratio's two numbers in name order; for
     * example, RATIO_16_9 has x 16 and y 9.
     */
    enum class AspectRatio(val viewId: Int, val labelId: Int, val radioId: Int, val x: Float, val y: Float) {
        RATIO_9_16(R.id.format_9_16, R.id.format_9_16_label, R.id.format_9_16_radio, 9f, 16f),
        RATIO_4_5(R.id.format_4_5, R.id.format_4_5_label, R.id.format_4_5_radio, 4f, 5f),
        RATIO_1_1(R.id.format_1_1, R.id.format_1_1_label, R.id.format_1_1_radio, 1f, 1f),
        RATIO_16_9(R.id.format_16_9, R.id.format_16_9_label, R.id.format_16_9_radio, 16f, 9f),
    }

    /**
     * seconds is null only for CUSTOM, which has no fixed length.
     */
    enum class Duration(val viewId: Int, val seconds: Int?) {
        D_15(R.id.duration_15s, 15), D_20(R.id.duration_20s, 20),
        D_60(R.id.duration_60s, 60), D_90(R.id.duration_90s, 90),
        CUSTOM(R.id.duration_custom, null)
    }
}
