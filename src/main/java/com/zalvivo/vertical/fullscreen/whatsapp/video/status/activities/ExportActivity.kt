/*
 * Shows a preview of an export and runs the save and share actions on the encoded output. The
 * preview frame, the thumbnail matrix and the watermark are sized from the aspect ratio and crop
 * values read from the launching intent. Encoding is delegated to ExportRenderer under a token:
 * observeRender starts or attaches to a render, and its callback hops to the main thread, records
 * the output path and runs any action that was waiting for it. A tapped action either runs at once
 * on an existing output file or is stored in currentAction and triggers a fresh render under a new
 * token. Each button's busy state and pending flag change together through setActionBusy, and
 * gallery saves run on a single background queue shared by every instance.
 */
package com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ComponentName
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import app.callbacks2.BackToHomeClickListener
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.R
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.ExportRenderer
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.FrameGeometry
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.PermissionUtils
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.PhUtils
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.PrefHelper
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.Utils
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.handleInsets
import ads.interstitial.InterstitialAware
import format.TimeFormatter
import video.export.EncodeConfig
import video.export.EncodePresets
import video.export.ExportParams
import video.export.FilterPreset
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Displays the encoded preview and exposes save/share actions.
 *
 * Encoding runs in [ExportRenderer], outside this Activity's lifecycle. The
 * Activity observes it for progress / completion and starts a render if none
 * exists for its token.
 */
class ExportActivity : AppCompatActivity(), InterstitialAware {

    /**
     * Each action maps to one pending flag and one button, icon and spinner triple in
     * setActionBusy, and to one branch of performAction.
     */
    enum class ExportAction {
        SAVE,
        SHARE_WHATSAPP,
        SHARE_INSTAGRAM,
        SHARE_TIKTOK,
        SHARE_GENERIC
    }

    /**
     * The single action waiting for a render's output; onActionClicked releases a previously
     * waiting action before storing a new one, so at most one action waits at a time.
     */
    private var currentAction: ExportAction? = null
    /**
     * These pending flags mirror each button's busy state, are written in setActionBusy, and make
     * onActionClicked drop repeat taps while set.
     */
    private var pendingWhatsApp = false
    private var pendingInstagram = false
    private var pendingTikTok = false
    private var pendingGeneric = false
    private var pendingSave = false
    /**
     * Mirrors whether the renderer reports Running for the current token; onActionClicked,
     * onResume and the back handler read it on the main thread.
     */
    private var rendering = false

    private lateinit var loadingOverlay: View
    private lateinit var loadingAnimation: LottieAnimationView

    private lateinit var btnShareSave: View
    private lateinit var iconShareSave: ImageView
    private lateinit var progressShareSave: ProgressBar
    private lateinit var btnShareWhatsApp: View
    private lateinit var iconShareWhatsApp: ImageView
    private lateinit var progressShareWhatsApp: ProgressBar
    private lateinit var btnShareInstagram: View
    private lateinit var iconShareInstagram: ImageView
    private lateinit var progressShareInstagram: ProgressBar
    private lateinit var btnShareTikTok: View
    private lateinit var iconShareTikTok: ImageView
    private lateinit var progressShareTikTok: ProgressBar
    private lateinit var btnShareGeneric: View
    private lateinit var iconShareGeneric: ImageView
    private lateinit var progressShareGeneric: ProgressBar

    /**
     * These fields keep their defaults (a 9:16 portrait ratio, centred crop, 100 percent zoom,
     * video) when the intent carries no ExportParams, and are otherwise copied from it in
     * onCreate.
     */
    private var sourceUri: Uri? = null
    private var trimStartMs: Int = 0
    private var trimEndMs: Int = 0
    private var durationSec: Int = 0
    private var aspectRatioX: Float = 9f
    private var aspectRatioY: Float = 16f
    private var isVideo: Boolean = true
    private var rotationDegrees: Int = 0
    private var shouldCrop: Boolean = false
    private var cropOffsetX: Float = 0.5f
    private var cropOffsetY: Float = 0.5f
    private var cropZoomPercent: Int = 100
    private var maskRegions: List<Any> = emptyList()
    private var filterPreset: FilterPreset = FilterPreset.NONE

    /**
     * Null when the intent carries no params; observeRender then starts no render, and
     * buildEncodeConfig re-reads the intent.
     */
    private var exportParams: ExportParams? = null
    /**
     * Key under which ExportRenderer tracks the render; onActionClicked replaces it to force a new
     * render.
     */
    private lateinit var renderToken: String

    /**
     * Main-thread copy of the finished output path; a non-null value whose file exists lets
     * actions skip rendering.
     */
    private var outputPath: String? = null
    // Written by the renderer's callback thread, read on the main thread.
    @Volatile private var renderedPath: String? = null

    /**
     * Renderer callbacks and save-queue results post here, because they touch views.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    /**
     * When permission is granted it re-enters the normal SAVE path; when it is denied a long toast
     * points the user to the system settings.
     */
    private val permissionRequester = PermissionUtils.createGalleryPermissionRequester(
        activity = this,
        permissions = PermissionUtils.writeStoragePermissions,
        onGranted = { onActionClicked(ExportAction.SAVE) },
        onDenied = {
            Toast.makeText(
                this,
                getString(R.string.permission_go_to_setting),
                Toast.LENGTH_LONG
            ).show()
        }
    )

    /**
     * Back is swallowed while a render is running and an action is waiting on it, so that action's
     * result is not lost; otherwise it skips the next interstitial and finishes.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (rendering && currentAction != null) return
            PhUtils.skipNextActivityInterstitial()
            finish()
        }
    }

    /**
     * Reads params, binds views, sizes the preview and watermark, and wires the buttons before
     * calling observeRender last, so every view already exists when render callbacks post UI
     * changes.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_export)

        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
        supportActionBar?.hide()

        // Reusing the token from the intent lets a recreated screen attach to the same render;
        // without one, a random token makes observeRender start a new render.
        renderToken = intent.getStringExtra("render_token") ?: UUID.randomUUID().toString()
        exportParams = ExportParams.IntentReader.fromIntent(intent)
        exportParams?.let { p ->
            sourceUri = p.sourceUri
            trimStartMs = p.trimStartMs
            trimEndMs = p.trimEndMs
            durationSec = p.durationSec
            aspectRatioX = p.aspectRatioX
            aspectRatioY = p.aspectRatioY
            isVideo = p.isVideo
            rotationDegrees = p.rotationDegrees
            shouldCrop = p.shouldCrop
            cropOffsetX = p.cropOffsetX
            cropOffsetY = p.cropOffsetY
            cropZoomPercent = p.cropZoomPercent
            maskRegions = p.maskRegions
            filterPreset = p.filterPreset
        }

        loadingOverlay = findViewById(R.id.export_loading_overlay)
        loadingAnimation = findViewById(R.id.export_loading_animation)
        btnShareSave = findViewById(R.id.btn_share_save)
        iconShareSave = findViewById(R.id.icon_share_save)
        progressShareSave = findViewById(R.id.progress_share_save)
        btnShareWhatsApp = findViewById(R.id.btn_share_whatsapp)
        iconShareWhatsApp = findViewById(R.id.icon_share_whatsapp)
        progressShareWhatsApp = findViewById(R.id.progress_share_whatsapp)
        btnShareInstagram = findViewById(R.id.btn_share_instagram)
        iconShareInstagram = findViewById(R.id.icon_share_instagram)
        progressShareInstagram = findViewById(R.id.progress_share_instagram)
        btnShareTikTok = findViewById(R.id.btn_share_tiktok)
        iconShareTikTok = findViewById(R.id.icon_share_tiktok)
        progressShareTikTok = findViewById(R.id.progress_share_tiktok)
        btnShareGeneric = findViewById(R.id.btn_share_generic)
        iconShareGeneric = findViewById(R.id.icon_share_generic)
        progressShareGeneric = findViewById(R.id.progress_share_generic)

        // The prefix text depends on isVideo, but the highlight string is the same for photos and
        // videos.
        handleInsets()

        // Only the highlight that follows the prefix gets the primary color;
        // the prefix keeps the theme's default text color.
        val prefix = getString(
            if (isVideo) R.string.export_video_ready_prefix
            else R.string.export_photo_ready_prefix
        )
        val highlight = getString(R.string.export_video_ready_highlight)
        val readyText = prefix + highlight
        val readyLabel = findViewById<TextView>(R.id.label_ready)
        // Example: with a 12-character prefix, the colour span covers index 12 to the end of the
        // combined string.
        val spannable = SpannableString(readyText)
        val primaryColor = ContextCompat.getColor(this, R.color.primary)
        spannable.setSpan(
            ForegroundColorSpan(primaryColor),
            prefix.length,
            readyText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        readyLabel.text = spannable
        val thumbView = findViewById<ImageView>(R.id.video_thumbnail)
        val thumbContainer = findViewById<ViewGroup>(R.id.video_thumbnail_frame)
        val durationLabel = findViewById<TextView>(R.id.video_duration)

        // Clipping keeps the rotated or matrix-scaled thumbnail inside the frame bounds.
        thumbContainer.clipChildren = true

        // Size the preview frame to the selected aspect ratio (portrait by default)
        // so the thumbnail bounds match the eventual export output.
        val lockedFrame: View = findViewById(R.id.video_thumbnail_frame)
        // Example at density 2: base is 360px; 9:16 gives ratio 0.5625, so height 360 and width
        // 202 (202.5 truncated); 16:9 gives width 360 and height 202. The longer side is always
        // the base and the shorter side is at least 1px.
        val baseDp = 180f
        val baseWidthPx = (baseDp * resources.displayMetrics.density).toInt()
        val ratio = aspectRatioX / aspectRatioY
        val frameWidthPx: Int
        val frameHeightPx: Int
        if (ratio >= 1f) {
            frameWidthPx = baseWidthPx
            frameHeightPx = (baseWidthPx / ratio).toInt().coerceAtLeast(1)
        } else {
            frameHeightPx = baseWidthPx
            frameWidthPx = (baseWidthPx * ratio).toInt().coerceAtLeast(1)
        }
        val frameLp = lockedFrame.layoutParams
        frameLp.width = frameWidthPx
        frameLp.height = frameHeightPx
        lockedFrame.layoutParams = frameLp

        // Watermark mode: premium users can hide the watermark or show their own
        // image; everyone else gets the default watermark.
        val watermarkView = findViewById<ImageView>(R.id.watermark)
        val watermarkMode = when {
            PhUtils.hasActivePurchase() -> when {
                // When a purchase is active, the saved flag takes precedence over a stored custom
                // image; CUSTOM hides the watermark and IMAGE shows the stored file.
                PrefHelper.getBoolean(this, "watermark_config", false) ->
                    WATERMARK_MODE_CUSTOM
                Utils.getCustomWatermark(this).exists() -> WATERMARK_MODE_IMAGE
                else -> WATERMARK_MODE_DEFAULT
            }
            else -> WATERMARK_MODE_DEFAULT
        }

        if (watermarkMode == WATERMARK_MODE_CUSTOM) {
            watermarkView.visibility = View.GONE
        } else {
            watermarkView.visibility = View.VISIBLE
            val density = resources.displayMetrics.density
            // Size the watermark relative to the actual on-screen frame width so it
            // shrinks/grows with the aspect-locked frame (portrait, landscape, etc.).
            val frameWidth = findViewById<View>(R.id.video_thumbnail_frame).layoutParams.width
            // The frame width was set above to at least 1px, so the 104dp fallback applies only
            // when that value is not positive.
            val targetWidth = if (frameWidth > 0) frameWidth else (104 * density).toInt()
            // The watermark is 40dp wide but capped at 40 percent of the frame width. Example at
            // density 2 with a 202px frame: the cap is 80, 40dp is 80, so the width stays 80 and
            // the default ratio of 5 gives a height of 16.
            var watermarkWidth = (40 * density).toInt()
            val maxWidth = (targetWidth * 0.4f).toInt()
            if (watermarkWidth > maxWidth) watermarkWidth = maxWidth
            // Width-to-height ratio of the shown watermark.
            val ratio = if (watermarkMode == WATERMARK_MODE_IMAGE) 3.2173913f else 5f
            val watermarkHeight = (watermarkWidth / ratio).toInt().coerceAtLeast(1)
            val watermarkLp = watermarkView.layoutParams
            watermarkLp.width = watermarkWidth
            watermarkLp.height = watermarkHeight
            watermarkView.layoutParams = watermarkLp
            watermarkView.scaleType = ImageView.ScaleType.FIT_CENTER
            if (watermarkMode == WATERMARK_MODE_IMAGE) {
                // The user's own image is shown as-is.
                Glide.with(this).load(Utils.getCustomWatermark(this)).into(watermarkView)
            } else {
                watermarkView.setImageResource(R.drawable.ic_export_watermark)
            }
        }

        // Captured before posting so the deferred load uses the URI read in onCreate.
        val thumbUri = sourceUri
        // Posting defers the load until after the frame's new layout params have produced a layout
        // pass.
        thumbContainer.post {
            Glide.with(this).load(thumbUri).listener(object : RequestListener<Drawable> {
                override fun onResourceReady(resource: Drawable?, model: Any, dataSource: DataSource): Boolean {
                    // Returning false lets Glide set the drawable on the view after this listener
                    // returns, so the matrix is applied in a post, once the drawable is in place.
                    thumbView.post { applyFrameMatrix(thumbView) }
                    return false
                }

                // On failure the view stays empty, and applyFrameMatrix returns early because
                // there is no drawable.
                override fun onLoadFailed(target: Target) {}
            }).into(thumbView)
            // Rotation is applied to the view itself, separately from the image load, so the
            // matrix below is built with zero rotation.
            applyRotationWhenLaidOut(thumbView)
        }

        if (!isVideo) {
            durationLabel.visibility = View.GONE
        } else {
            durationLabel.visibility = View.VISIBLE
            // The source duration is preferred. Example: durationSec 15 formats 15000 ms;
            // otherwise a trim from 2000 to 9500 formats 7500 ms. With neither, the label keeps
            // its layout text.
            if (durationSec > 0) {
                durationLabel.text = TimeFormatter.formatMs(durationSec * 1000)
            } else if (trimEndMs > trimStartMs) {
                durationLabel.text = TimeFormatter.formatMs(trimEndMs - trimStartMs)
            }
        }

        findViewById<View>(R.id.btn_back).setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        findViewById<View>(R.id.btn_back_to_home).setOnClickListener(BackToHomeClickListener(this))
        val btnHowTo = findViewById<View>(R.id.btn_how_to)
        // The how-to button is wired only for videos and is hidden for photos.
        if (isVideo) {
            btnHowTo.setOnClickListener {
                startActivity(Intent(this, HowToActivity::class.java))
            }
        } else {
            btnHowTo.visibility = View.GONE
        }

        btnShareWhatsApp.setOnClickListener {
            onActionClicked(ExportAction.SHARE_WHATSAPP)
        }
        btnShareInstagram.setOnClickListener {
            onActionClicked(ExportAction.SHARE_INSTAGRAM)
        }
        btnShareTikTok.setOnClickListener {
            onActionClicked(ExportAction.SHARE_TIKTOK)
        }
        btnShareGeneric.setOnClickListener {
            onActionClicked(ExportAction.SHARE_GENERIC)
        }
        // Without write permission the requester runs, and its grant callback comes back through
        // onActionClicked(SAVE).
        btnShareSave.setOnClickListener {
            if (PermissionUtils.hasWriteStoragePermission(this)) onActionClicked(ExportAction.SAVE)
            else permissionRequester.request()
        }
        // Hides the buttons for apps that are not installed and sets widths for the rest; onResume
        // repeats this.
        layoutShareButtons()

        PhUtils.sendAnalyticsEvent("export_screen")
        // Called last so that an immediate callback finds all views bound.
        observeRender()
    }

    override fun onDestroy() {
        // Only this instance's executor stops; save jobs queued on the shared saveExecutor keep
        // running.
        executor.shutdownNow()
        // Detach only — the render must keep running in the background. These
        // are lateinit and may not be initialized yet.
        if (::renderToken.isInitialized) ExportRenderer.observe(renderToken, null)
        if (::loadingAnimation.isInitialized) loadingAnimation.cancelAnimation()
        super.onDestroy()
    }

    /**
     * SAVE is left out here because its busy state ends when the save job posts its result.
     */
    override fun onResume() {
        super.onResume()
        // Once no render is running, release the busy state of the actions that
        // hand off to another app.
        if (!rendering) {
            if (pendingWhatsApp) setActionBusy(ExportAction.SHARE_WHATSAPP, false)
            if (pendingGeneric) setActionBusy(ExportAction.SHARE_GENERIC, false)
            if (pendingInstagram) setActionBusy(ExportAction.SHARE_INSTAGRAM, false)
            if (pendingTikTok) setActionBusy(ExportAction.SHARE_TIKTOK, false)
        }
        layoutShareButtons()
    }

    /**
     * Rotates the thumbnail by rotationDegrees and fits it; if the view or its frame has no size
     * yet, the work waits one post, and applyFrameMatrix keeps reposting itself after that.
     */
    fun applyRotationWhenLaidOut(view: ImageView) {
        val container = findViewById<ViewGroup>(R.id.video_thumbnail_frame)
        container.clipChildren = true
        val apply = {
            view.rotation = rotationDegrees.toFloat()
            applyFrameMatrix(view)
        }
        if (view.width == 0 || view.height == 0 || container.width == 0 || container.height == 0) {
            view.post { apply() }
        } else {
            apply()
        }
    }

    // Fit the preview with the same frame geometry the renderer uses.
    fun applyFrameMatrix(view: ImageView) {
        val drawable = view.drawable ?: return
        val vw = view.width.toFloat()
        val vh = view.height.toFloat()
        val sw = drawable.intrinsicWidth.toFloat()
        val sh = drawable.intrinsicHeight.toFloat()
        // Until Glide delivers a drawable with real intrinsic size and the view is laid out, this
        // reposts itself; with no drawable at all it returns, and the thumbnail's load applies it
        // again once the image arrives.
        if (vw <= 0f || vh <= 0f || sw <= 0f || sh <= 0f) {
            view.post { applyFrameMatrix(view) }
            return
        }
        // The image matrix only takes effect with the MATRIX scale type. Rotation is passed as 0
        // because the view's own rotation already turns the image.
        view.scaleType = ImageView.ScaleType.MATRIX
        view.imageMatrix = FrameGeometry.sourceToFrameMatrix(
            sw.toInt(),
            sh.toInt(),
            vw.toInt(),
            vh.toInt(),
            0,
            shouldCrop,
            cropOffsetX,
            cropOffsetY,
            cropZoomPercent
        )
    }

    /** Attach to (or kick off) the durable render and mirror its state in the UI. */
    fun observeRender() {
        val params = exportParams
        // Start a render only if nothing has ever been queued for this token, so
        // re-entering a finished/running export never re-encodes.
        if (params != null && ExportRenderer.stateOf(renderToken) == null) {
            ExportRenderer.start(this, renderToken, params)
        }
        // Set from the current state right away, so the busy checks are correct before any
        // callback arrives.
        rendering = ExportRenderer.stateOf(renderToken) is ExportRenderer.State.Running
        ExportRenderer.observe(renderToken) { state ->
            if (state is ExportRenderer.State.Done) renderedPath = state.outputPath
            // Every UI and field change below runs on the main thread through the handler.
            mainHandler.post {
                when (state) {
                    is ExportRenderer.State.Running -> rendering = true
                    is ExportRenderer.State.Done -> {
                        rendering = false
                        outputPath = state.outputPath
                        hideLoading()
                        // currentAction is cleared before performAction runs, so a later Done for
                        // the same token does not repeat the action.
                        val action = currentAction
                        currentAction = null
                        if (action != null) performAction(action, state.outputPath)
                    }
                    else -> {
                        rendering = false
                        hideLoading()
                        currentAction?.let { setActionBusy(it, false) }
                        currentAction = null
                    }
                }
            }
        }
    }

    /**
     * Builds the encoder settings from exportParams, or from the intent if those are null, and
     * falls back to the Medium preset when neither is present; the given URI is then set on the
     * returned config.
     */
    fun buildEncodeConfig(uri: Uri): EncodeConfig {
        val params = exportParams ?: ExportParams.IntentReader
            .fromIntent(intent)
        val cfg =
            params?.toEncodeConfig(this)
                ?: EncodePresets.createEncodeConfig(EncodePresets.QualityLevel.Medium)
        cfg.videoUri = uri
        return cfg
    }

    /**
     * Runs an action on an existing output, or queues it behind a render; busy flags make repeated
     * taps a no-op until the action is released.
     */
    fun onActionClicked(action: ExportAction) {
        val alreadyPending = when (action) {
            ExportAction.SHARE_WHATSAPP -> pendingWhatsApp
            ExportAction.SHARE_INSTAGRAM -> pendingInstagram
            ExportAction.SHARE_TIKTOK -> pendingTikTok
            ExportAction.SHARE_GENERIC -> pendingGeneric
            ExportAction.SAVE -> pendingSave
        }
        // Ignore repeat taps for the action already in flight.
        if (alreadyPending) return

        val output = outputPath
        // All three conditions must hold; a missing output file forces a new render even after a
        // finished one.
        if (!rendering && output != null && File(output).exists()) {
            // Render already finished: act immediately.
            setActionBusy(action, true)
            performAction(action, output)
            return
        }

        // Otherwise start a fresh render under a new token; the render callback
        // performs the action when its output arrives.
        currentAction?.let { previous -> if (previous != action) setActionBusy(previous, false) }
        setActionBusy(action, true)
        currentAction = action
        // A new token guarantees that stateOf returns null, so observeRender starts a new render;
        // clearing the paths keeps a stale output from being acted on.
        if (!rendering) {
            renderToken = UUID.randomUUID().toString()
            outputPath = null
            renderedPath = null
            observeRender()
        }
        // If a render is already under way, its callback performs this action.
    }

    /**
     * Runs on the main thread, called from onActionClicked or from the Done branch of the render
     * observer. Each branch ends by releasing its busy state on failure.
     */
    fun performAction(action: ExportAction, path: String) {
        when (action) {
            ExportAction.SAVE -> {
                val params = exportParams
                // Worked out on the main thread before queuing. Example: computeEndMs 9500 with
                // trimStartMs 2000 gives 7500; a negative difference clamps to 0, and photos give
                // 0.
                val clipDurationMs = if (params?.isVideo == true) {
                    (params.computeEndMs() - params.trimStartMs).coerceAtLeast(0).toLong()
                } else 0L
                // File and MediaStore work runs on the shared single-thread queue, so saves from
                // any instance run one at a time.
                saveExecutor.execute {
                    val file = File(path)
                    // A missing or zero-length output counts as a failure without creating a
                    // gallery entry.
                    val result = if (!file.exists() || file.length() <= 0L) {
                        null
                    } else if (isVideo) {
                        saveVideoToGallery(file)
                    } else {
                        saveImageToGallery(file)
                    }
                    // The result comes back to the main thread to release the busy state and
                    // toast; StatisticsStore is called only after a save succeeds.
                    mainHandler.post {
                        setActionBusy(ExportAction.SAVE, false)
                        if (result != null) {
                            val message = when {
                                isVideo -> getString(
                                    R.string.video_edited_status_saved
                                )

                                else -> getString(R.string.image_edited_status_saved)
                            }
                            Toast.makeText(this@ExportActivity, message, Toast.LENGTH_SHORT).show()
                            StatisticsStore.bumpAfterExport(this@ExportActivity, isVideo, clipDurationMs)
                        } else {
                            Toast.makeText(
                                this@ExportActivity,
                                R.string.toast_export_failed,
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }
                }
            }

            ExportAction.SHARE_WHATSAPP -> {
                val file = File(path)
                if (!file.exists()) {
                    setActionBusy(ExportAction.SHARE_WHATSAPP, false)
                    Toast.makeText(
                        this,
                        R.string.toast_share_failed,
                        Toast.LENGTH_LONG
                    )
                        .show()
                    return
                }
                // The first package is preferred over the second; if neither is installed, the
                // busy state is released with a toast.
                val target = when {
                    isPackageInstalled("com.whatsapp") -> "com.whatsapp"
                    isPackageInstalled("com.whatsapp.w4b") ->
                        "com.whatsapp.w4b"

                    else -> {
                        setActionBusy(ExportAction.SHARE_WHATSAPP, false)
                        Toast.makeText(
                            this,
                            R.string.toast_share_failed,
                            Toast.LENGTH_LONG
                        )
                            .show()
                        return
                    }
                }
                // The launch runs on a later main-loop pass; if shareToPackage reports failure,
                // the button is released and a toast is shown.
                mainHandler.post {
                    if (!shareToPackage(file, target)) {
                        setActionBusy(ExportAction.SHARE_WHATSAPP, false)
                        Toast.makeText(this, R.string.toast_share_failed, Toast.LENGTH_LONG).show()
                    }
                }
            }

            ExportAction.SHARE_INSTAGRAM -> {
                val opened = shareViaPackage(
                    path, "com.instagram.android", showErrorOnFail = true
                )
                if (!opened) setActionBusy(ExportAction.SHARE_INSTAGRAM, false)
            }

            ExportAction.SHARE_TIKTOK -> {
                // The first package is tried silently and only the second attempt toasts, so a
                // double failure shows a single message.
                val opened = shareViaPackage(
                    path, "com.zhiliaoapp.musically", showErrorOnFail = false
                ) ||
                    shareViaPackage(
                        path, "com.ss.android.ugc.trill", showErrorOnFail = true
                    )
                if (!opened) {
                    setActionBusy(ExportAction.SHARE_TIKTOK, false)
                }
            }

            ExportAction.SHARE_GENERIC -> {
                val file = File(path)
                if (!file.exists()) {
                    Toast.makeText(
                        this,
                        R.string.toast_share_failed,
                        Toast.LENGTH_LONG
                    )
                        .show()
                    setActionBusy(ExportAction.SHARE_GENERIC, false)
                    return
                }
                // The authority must match a FileProvider declared by the app; getUriForFile
                // throws IllegalArgumentException when the file is outside its configured paths.
                val authority = "com.zalvivo.vertical.fullscreen.whatsapp.video.status.provider"
                val uri: Uri = try {
                    FileProvider.getUriForFile(this, authority, file)
                } catch (e: IllegalArgumentException) {
                    Toast.makeText(
                        this,
                        R.string.toast_share_failed,
                        Toast.LENGTH_LONG
                    )
                        .show()
                    setActionBusy(ExportAction.SHARE_GENERIC, false)
                    return
                }
                // The MIME type follows isVideo; the stream extra, the ClipData and the read-grant
                // flag together let the chosen app open the content URI.
                val intent = Intent(Intent.ACTION_SEND).apply {
                    type = if (isVideo) "video/mp4" else "image/jpeg"
                    putExtra(Intent.EXTRA_STREAM, uri)
                    putExtra(Intent.EXTRA_TEXT, "")
                    clipData = ClipData.newUri(
                        contentResolver,
                        if (isVideo) "video" else "image",
                        uri
                    )
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }
                try {
                    // On success the method returns with the button still busy; onResume releases
                    // it when the user comes back and no render is running.
                    startActivity(Intent.createChooser(intent, getString(R.string.share_using)))
                    // We are launching an external app — don't interstitial the return.
                    PhUtils.ignoreNextAppStart()
                    return
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(
                        this,
                        R.string.toast_share_failed,
                        Toast.LENGTH_LONG
                    )
                        .show()
                } catch (e: Exception) {
                    Toast.makeText(
                        this,
                        R.string.toast_share_failed,
                        Toast.LENGTH_LONG
                    )
                        .show()
                }
                // Reached only after one of the launch failures above.
                setActionBusy(ExportAction.SHARE_GENERIC, false)
            }
        }
    }

    /**
     * Returns the new gallery URI, or null on a missing or empty file, a failed insert or any
     * exception; failures are logged.
     */
    fun saveImageToGallery(file: File): Uri? {
        if (!file.exists() || file.length() <= 0L) return null
        // The name has one-second resolution; a fixed locale keeps the digit format the same on
        // every device.
        val timeStamp = SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.UK).format(Date())
        val fileName = "Framely_$timeStamp.jpg"

        return try {
            val values = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                put(MediaStore.MediaColumns.TITLE, fileName)
            }
            // From API 29, the entry goes into a subfolder of Pictures and is marked pending until
            // the copy finishes; earlier versions insert into the legacy external collection.
            val isScopedStorage = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
            if (isScopedStorage) {
                values.put(
                    MediaStore.MediaColumns.RELATIVE_PATH,
                    Environment.DIRECTORY_PICTURES + "/Framely"
                )
                values.put(MediaStore.MediaColumns.IS_PENDING, 1)
            }
            @Suppress("DEPRECATION")
            val collection = if (isScopedStorage) {
                MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
            } else {
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            }
            val resolver = contentResolver
            // A null insert returns null before any stream is opened, so no entry is left behind.
            val imageUri = resolver.insert(collection, values) ?: return null

            copyIntoGalleryEntry(imageUri, file, values, isScopedStorage)
        } catch (e: IOException) {
            Log.e("ExportActivity", "writeImageToGallery IOException", e)
            null
        } catch (e: SecurityException) {
            Log.e("ExportActivity", "writeImageToGallery SecurityException", e)
            null
        } catch (e: Exception) {
            Log.e("ExportActivity", "writeImageToGallery failed", e)
            null
        }
    }

    /**
     * Same flow as saveImageToGallery but for Movies and MP4; there is no empty-file check here
     * because performAction checks the file before calling it.
     */
    fun saveVideoToGallery(file: File): Uri? {
        val timeStamp = SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.UK).format(Date())
        val fileName = "Framely_$timeStamp.mp4"

        return try {
            val values = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4")
                put(MediaStore.MediaColumns.TITLE, fileName)
            }
            val isScopedStorage = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
            if (isScopedStorage) {
                values.put(
                    MediaStore.MediaColumns.RELATIVE_PATH,
                    Environment.DIRECTORY_MOVIES + "/Framely"
                )
                values.put(MediaStore.MediaColumns.IS_PENDING, 1)
            }
            @Suppress("DEPRECATION")
            val collection = if (isScopedStorage) {
                MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
            } else {
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            }
            val resolver = contentResolver
            val videoUri = resolver.insert(collection, values)
                ?: return null

            // Exceptions that copyIntoGalleryEntry rethrows after deleting the entry end up in the
            // catch below.
            copyIntoGalleryEntry(videoUri, file, values, isScopedStorage)
        } catch (e: Exception) {
            // I/O, permission and any other failure alike give null.
            null
        }
    }

    /**
     * Copies [file] into the gallery entry [uri] and, with scoped storage, clears its pending flag.
     * A null stream removes the entry and gives null; a failed copy removes it and rethrows.
     */
    private fun copyIntoGalleryEntry(uri: Uri, file: File, values: ContentValues, isScopedStorage: Boolean): Uri? {
        val resolver = contentResolver
        try {
            // Any exception from opening, copying or updating reaches the catch, which deletes the
            // entry.
            val output = resolver.openOutputStream(uri)
            if (output == null) {
                resolver.delete(uri, null, null)
                return null
            }
            // Both streams are closed by use, even when the copy throws.
            output.use {
                FileInputStream(file).use { input -> input.copyTo(output) }
            }
            // values is cleared first, so the update only flips IS_PENDING back to 0 and does not
            // rewrite the name, type or path.
            if (isScopedStorage) {
                values.clear()
                values.put(MediaStore.MediaColumns.IS_PENDING, 0)
                resolver.update(uri, values, null, null)
            }
            return uri
        } catch (e: Exception) {
            // Remove the half-written entry before reporting the failure.
            runCatching { resolver.delete(uri, null, null) }
            throw e
        }
    }

    /** True if [packageName] is installed. */
    fun isPackageInstalled(packageName: String): Boolean {
        return try {
            // A flags value of 0 asks for basic info only; any exception, including a not-found
            // error, counts as not installed.
            packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Reflow the action row: hide apps that aren't installed and, when all five
     * buttons are visible, stretch them to fill the full width. Called on create and
     * on resume (so a newly-installed/removed app is reflected immediately).
     */
    fun layoutShareButtons() {
        // Guards calls made before onCreate has bound the buttons.
        if (!::btnShareWhatsApp.isInitialized) return
        val showWhatsApp = isPackageInstalled("com.whatsapp") ||
            isPackageInstalled("com.whatsapp.w4b")
        val showInstagram = isPackageInstalled("com.instagram.android")
        val showTikTok = isPackageInstalled("com.zhiliaoapp.musically") ||
            isPackageInstalled("com.ss.android.ugc.trill")

        btnShareWhatsApp.visibility = if (showWhatsApp) View.VISIBLE else View.GONE
        btnShareInstagram.visibility = if (showInstagram) View.VISIBLE else View.GONE
        btnShareTikTok.visibility = if (showTikTok) View.VISIBLE else View.GONE
        btnShareGeneric.visibility = View.VISIBLE
        btnShareSave.visibility = View.VISIBLE

        val items = listOf(
            btnShareWhatsApp,
            btnShareInstagram,
            btnShareTikTok,
            btnShareGeneric,
            btnShareSave
        )
        val d = resources.displayMetrics.density
        val fixedWidth = (64 * d).toInt()
        val fixedMargin = (4 * d).toInt()
        val visible = items.filter { it.visibility == View.VISIBLE }
        // Only when all five buttons are visible do they share the width equally. Example: with
        // four visible, each is 64dp wide with 4dp after the first three and none after the last.
        val fillWidth = visible.size >= 5
        visible.forEachIndexed { index, v ->
            val lp = v.layoutParams as LinearLayout.LayoutParams
            if (fillWidth) {
                lp.width = 0
                lp.weight = 1f
                lp.marginEnd = 0
            } else {
                lp.width = fixedWidth
                lp.weight = 0f
                lp.marginEnd = if (index < visible.lastIndex) fixedMargin else 0
            }
            v.layoutParams = lp
        }
        // Hidden buttons are reset to the fixed width, so a later reflow starts from a known
        // state.
        items.filter { it.visibility != View.VISIBLE }.forEach { v ->
            val lp = v.layoutParams as LinearLayout.LayoutParams
            lp.width = fixedWidth
            lp.weight = 0f
            lp.marginEnd = 0
            v.layoutParams = lp
        }
    }

    /** Share [file] directly to a specific package; returns success. */
    fun shareToPackage(file: File, packageName: String): Boolean {
        val authority = "com.zalvivo.vertical.fullscreen.whatsapp.video.status.provider"
        val uri = try {
            FileProvider.getUriForFile(this, authority, file)
        } catch (e: IllegalArgumentException) {
            return false
        }
        val sendIntent = Intent(Intent.ACTION_SEND).apply {
            type = if (isVideo) "video/mp4" else "image/jpeg"
            putExtra(Intent.EXTRA_STREAM, uri)
            putExtra(Intent.EXTRA_TEXT, "")
            clipData = ClipData.newUri(
                contentResolver,
                if (isVideo) "video" else "image",
                uri
            )
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // Restricting the intent to the package means only that app's send activities match.
            setPackage(packageName)
        }
        // Pin the component the resolver reports for this package, if any.
        val resolved = packageManager.queryIntentActivities(
            sendIntent,
            PackageManager.MATCH_DEFAULT_ONLY or PackageManager.MATCH_ALL
        )
        // The first resolved activity from the package is used as an explicit component; with no
        // match, the package-only intent is launched as built.
        val componentName = resolved.firstOrNull {
            it.activityInfo?.packageName == packageName
        }
            ?.activityInfo
            ?.let { ComponentName(it.packageName, it.name) }
        val launchIntent = if (componentName != null) {
            Intent(sendIntent).apply { component = componentName }
        } else {
            sendIntent
        }
        return try {
            // An explicit grant to the package is added alongside the intent's read flag.
            grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
            startActivity(launchIntent)
            // We are launching an external app — don't interstitial the return.
            PhUtils.ignoreNextAppStart()
            true
        } catch (e: Exception) {
            false
        }
    }

    /** Share [path] to a package, optionally toasting on failure; returns success. */
    fun shareViaPackage(
        path: String,
        packageName: String,
        showErrorOnFail: Boolean
    ): Boolean {
        // shareToPackage is reached only when the file exists; the toast is shown only if the
        // caller asks for it.
        val file = File(path)
        if (!file.exists()) {
            if (showErrorOnFail) {
                Toast.makeText(
                    this,
                    R.string.toast_share_failed,
                    Toast.LENGTH_LONG
                )
                    .show()
            }
            return false
        }
        val ok = shareToPackage(file, packageName)
        if (!ok && showErrorOnFail) {
            Toast.makeText(
                this,
                R.string.toast_share_failed,
                Toast.LENGTH_LONG
            )
                .show()
        }
        return ok
    }

    /** Centralized in-flight button state with per-button progress spinner. */
    fun setActionBusy(action: ExportAction, busy: Boolean) {
        // This is the only place that writes the pending flags, so the flags and the button state
        // always change together.
        val (button, icon, progress) = when (action) {
            ExportAction.SAVE -> {
                pendingSave = busy
                Triple(btnShareSave, iconShareSave, progressShareSave)
            }

            ExportAction.SHARE_WHATSAPP -> {
                pendingWhatsApp = busy
                Triple(btnShareWhatsApp, iconShareWhatsApp, progressShareWhatsApp)
            }

            ExportAction.SHARE_INSTAGRAM -> {
                pendingInstagram = busy
                Triple(btnShareInstagram, iconShareInstagram, progressShareInstagram)
            }

            ExportAction.SHARE_TIKTOK -> {
                pendingTikTok = busy
                Triple(btnShareTikTok, iconShareTikTok, progressShareTikTok)
            }

            ExportAction.SHARE_GENERIC -> {
                pendingGeneric = busy
                Triple(btnShareGeneric, iconShareGeneric, progressShareGeneric)
            }
        }
        button.isEnabled = !busy
        // INVISIBLE keeps the icon's layout space while the spinner is shown; when not busy, the
        // spinner is GONE.
        icon.visibility = if (busy) View.INVISIBLE else View.VISIBLE
        progress.visibility = if (busy) View.VISIBLE else View.GONE
    }

    /**
     * Stops the animation and removes the overlay; called on every render end, whether Done or
     * otherwise.
     */
    fun hideLoading() {
        loadingAnimation.cancelAnimation()
        loadingOverlay.visibility = View.GONE
    }

    /**
     * The watermark modes are picked in onCreate; only CUSTOM hides the view, and IMAGE also
     * changes the height ratio and the image source.
     */
    companion object {
        /** Single-threaded save queue shared by all ExportActivities. */
        private val saveExecutor: ExecutorService = Executors.newSingleThreadExecutor()

        private const val WATERMARK_MODE_DEFAULT = 1 // shipped watermark
        private const val WATERMARK_MODE_CUSTOM = 2  // watermark hidden
        private const val WATERMARK_MODE_IMAGE = 3   // user-uploaded image
    }
}
