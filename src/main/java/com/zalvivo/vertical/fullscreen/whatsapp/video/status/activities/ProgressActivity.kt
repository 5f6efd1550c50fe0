/*
 * Shows a saving screen while an export runs. onCreate checks the incoming file URI, builds export
 * parameters from the intent and passes them to ExportRenderer under a new random id. It then
 * plays a Lottie animation with a photo or video message. A task is posted on the main-thread
 * handler to run 4000 ms later and is removed in onDestroy. Back presses are swallowed for the
 * screen's whole life.
 */
package com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.activity.OnBackPressedCallback
import activity.enableEdgeToEdgeOpaque
import com.airbnb.lottie.LottieAnimationView
import app.analytics.DispatchTask
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.R
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.ExportRenderer
import app.media.IntentExtras
import video.export.ExportParams
import ads.InterstitialAware
import java.util.UUID

class ProgressActivity : AppCompatActivity(), InterstitialAware {

    var hasLaunched = false
    var renderToken: String? = null
    val handler = Handler(Looper.getMainLooper())

    val timeoutRunnable = DispatchTask(this, 2)

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdgeOpaque()

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_progress)

        supportActionBar?.hide()
        onBackPressedDispatcher.addCallback(this, backCallback)

        // Without a file URI the screen closes at once, with no transition animation, and starts
        // nothing.
        if (IntentExtras.getUriExtraCompat(intent, "file_uri") == null) {
            finish()
            @Suppress("DEPRECATION")
            overridePendingTransition(0, 0)
            return
        }

        // A video export needs an end after its trim start. For example, trimStartMs 2000 with
        // computeEndMs 1500 gives null, so no render starts but the saving screen still shows.
        // Photo parameters always pass this filter.
        val params = ExportParams.IntentReader.fromIntent(intent)?.takeIf {
            !it.isVideo || it.computeEndMs() > it.trimStartMs
        }
        if (params != null) {
            // Each export gets a fresh random id, kept in renderToken for later reference to this
            // run.
            val id = UUID.randomUUID().toString()
            renderToken = id
            ExportRenderer.start(this, id, params)
        }

        val isVideo = intent.getBooleanExtra("is_video", true)
        val messageRes = if (isVideo) R.string.saving_video_message else R.string.saving_photo_message
        findViewById<TextView>(R.id.progress_message).setText(messageRes)
        val animation = findViewById<LottieAnimationView>(R.id.progress_animation)
        animation.contentDescription = getString(messageRes)
        animation.playAnimation()

        // Posted only after the view setup is done. onDestroy removes it, so it does not stay
        // queued once the activity is destroyed.
        handler.postDelayed(timeoutRunnable, 4000)
    }


    override fun onDestroy() {
        handler.removeCallbacks(timeoutRunnable)
        findViewById<LottieAnimationView>(R.id.progress_animation)?.cancelAnimation()
        super.onDestroy()
    }

    val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Back is ignored while saving.
        }
    }
}
