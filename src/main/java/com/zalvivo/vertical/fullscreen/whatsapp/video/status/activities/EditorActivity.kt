package com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Path
import android.graphics.RectF
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.provider.OpenableColumns
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.activity.OnBackPressedCallback
import activity.enableEdgeToEdgeOpaque
import app.callbacks.ZoomListener
import app.callbacks2.AudioTranscodeTask
import app.callbacks2.BitmapDecodeTask
import app.callbacks2.EditModeClickListener
import app.callbacks2.EditorControlClickListener
import app.callbacks2.EditorRef
import app.callbacks2.EditorRotateClickListener
import app.callbacks2.EditorRotateCounterClickListener
import app.callbacks2.EditorFullTurnClickListener
import app.callbacks2.EditorLeftTouchListener
import app.callbacks2.EditorRightTouchListener
import app.callbacks2.EditorScrollListener
import app.callbacks2.EditorSeekBarListener
import app.callbacks2.EditorTouchListener
import app.callbacks2.MediaErrorListener
import app.callbacks2.PixelCopyTask
import app.callbacks2.ResizeTouchListener
import app.callbacks2.RotateSeekListener
import app.callbacks2.ToolbarClickListener
import app.editor.ActionClickListener
import app.editor.DuplicateMaskClickListener
import app.editor.EditorApplyRunnable
import app.editor.EditorBitmapCallback
import app.editor.EditorClickListener
import app.editor.EditorCompletionListener
import app.editor.EditorOverlayRunnable
import app.editor.EditorPreparedListener
import app.editor.EditorRedoClickListener
import app.editor.EditorToggleClickListener
import app.editor.EditorTouchListener as MaskTouchListener
import app.editor.EditorUndoClickListener
import app.editor.FilterIntensityListener
import app.editor.FilterOptionClickListener
import app.editor.FreehandClickListener
import app.editor.MaskSelectClickListener
import app.editor.ModeClickListener
import app.editor.SaveOrPasswordClickListener
import app.editor.ToolClickListener
import app.editor.Zoom150ClickListener
import app.editor.Zoom75ClickListener
import app.sheets.ExitDialog
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.R
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.trimmer.ui.TimeLineView
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.trimmer.ui.TimelineDimOverlay
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.ui.MaskFreehandOverlay
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.ui.RatioFrameDimOverlay
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.ui.ZoomRulerView
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.AudioTranscoder
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.EditorHistory
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.FrameGeometry
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.MaskPreviewCompositor
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.Media3VideoPlayer
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.PhUtils
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.handleInsets
import ads.InterstitialAware
import video.export.FilterPreset
import java.io.File
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * The editor: shows the photo or video inside the output frame of the chosen aspect ratio, keeps
 * the edit (crop, rotation, filter, trim, music) with an undo history, and hands it over to the
 * fullscreen preview and to the export. Closes at once if no file URI was passed.
 */
class EditorActivity : AppCompatActivity(), InterstitialAware {

    // The project, as the launching screen sent it.
    @JvmField var mediaUri: Uri? = null
    @JvmField var isVideo = false
    @JvmField var aspectX = 9f
    @JvmField var aspectY = 16f
    /** Output clip length in seconds for video; 0 means the trimmed length decides. */
    @JvmField var videoDurationSeconds = 0

    // The edit: what the fullscreen preview and the export receive.
    @JvmField var shouldCrop = true
    @JvmField var cropCenterX = 0.5f
    @JvmField var cropCenterY = 0.5f
    @JvmField var zoomPercent = 100
    /** Rotation of the content in degrees. */
    @JvmField var rotationSteps = 0
    @JvmField var filter = FilterPreset.NONE
    @JvmField var filterIntensity = 100
    @JvmField var trimStartMs = 0
    /** 0 until the video's length is known. */
    @JvmField var trimEndMs = 0
    @JvmField var musicUri: Uri? = null
    @JvmField var audioVolume = 100

    // Tools and history.
    @JvmField var activeTool: EditMode? = null
    @JvmField var currentPanel: EditMode? = null
    @JvmField val editHistory = EditorHistory<EditorSnapshot>()
    /** Set until the media has loaded and the history has its baseline; undo and redo wait. */
    @JvmField var skipHistory = true
    /** When the last undo step made by a run of changes (slider, drag) was taken. */
    var lastMergeStepAt = -1L
    /** Edits wait until the media has loaded. */
    val isLocked: Boolean
        get() = skipHistory

    // Crop tool: zoom, and the pan drag.
    /** Zoom slider position 0..100 over 50..200 %. */
    @JvmField var zoomProgress = 33
    @JvmField var isDragging = false
    @JvmField var dragStartX = 0f
    @JvmField var dragStartY = 0f
    @JvmField var startOffsetX = 0.5f
    @JvmField var startOffsetY = 0.5f

    // Resize tool: the media fitted in the frame and the drag that positions it.
    @JvmField var containerWidth = 0
    @JvmField var containerHeight = 0
    @JvmField var contentWidth = 0
    @JvmField var contentHeight = 0
    @JvmField var isPanning = false
    @JvmField var panStartRawX = 0f
    @JvmField var panStartRawY = 0f
    @JvmField var panStartPivotX = 0.5f
    @JvmField var panStartPivotY = 0.5f
    /** The frame and the media in it have been measured. */
    val isResizeLayoutReady: Boolean
        get() = containerWidth > 0 && contentWidth > 0 && contentHeight > 0

    // Rotate tool.
    /** Set while the angle slider is moved by code, so it does not apply its own change. */
    @JvmField var updatingRotateSlider = false

    // Source media.
    /** Length of the source video in ms. */
    @JvmField var durationMs = 0
    @JvmField var sourceWidth = 0
    @JvmField var sourceHeight = 0
    /** Position in the trimmed clip, in ms. */
    @JvmField var playheadMs = 0
    @JvmField val sourceBitmapLock = Any()
    @JvmField var sourceBitmap: Bitmap? = null
    @JvmField var sourceBitmapUri: Uri? = null
    /** The (filtered) photo on screen; the frame transform maps it into the output frame. */
    @JvmField var previewBitmap: Bitmap? = null
    @JvmField var previewRequestId = 0
    @JvmField var fullscreenRequestId = 0
    @JvmField var videoPlayer: Media3VideoPlayer? = null
    @JvmField var previewTexture: TextureView? = null
    /** Files written for this editor (baked photos), deleted when it closes. */
    @JvmField val tempFiles = ArrayList<File>()
    @JvmField val backgroundExecutor: ExecutorService = Executors.newSingleThreadExecutor()

    lateinit var workspace: ViewGroup
    lateinit var mediaPreview: ViewGroup
    lateinit var imagePreview: ImageView
    lateinit var videoPreview: TextureView
    lateinit var frameOverlay: RatioFrameDimOverlay
    lateinit var toolPanel: View
    lateinit var toolPanelTitle: TextView
    lateinit var zoomRuler: ZoomRulerView
    lateinit var zoomSeekBar: SeekBar
    lateinit var zoomLabel: TextView
    lateinit var rotateSeekBar: SeekBar
    lateinit var rotateLabel: TextView
    lateinit var btnUndo: View
    lateinit var btnRedo: View
    @JvmField var saveButton: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdgeOpaque()

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_editor)

        onBackPressedDispatcher.addCallback(this, backCallback)

        mediaUri = intent.getParcelableExtra("file_uri")
        if (mediaUri == null) {
            finish()
            return
        }
        isVideo = intent.getBooleanExtra("is_video", false)
        // The aspect floor of 0.01 keeps the frame math finite.
        aspectX = intent.getFloatExtra("aspect_ratio_x", 9f).coerceAtLeast(0.01f)
        aspectY = intent.getFloatExtra("aspect_ratio_y", 16f).coerceAtLeast(0.01f)
        shouldCrop = intent.getBooleanExtra("should_crop", true)
        videoDurationSeconds = intent.getIntExtra("video_duration_seconds", 0).coerceAtLeast(0)

        workspace = findViewById(R.id.workspace)
        mediaPreview = findViewById(R.id.media_preview)
        imagePreview = findViewById(R.id.image_preview)
        videoPreview = findViewById(R.id.video_preview)
        frameOverlay = findViewById(R.id.ratio_frame_overlay)
        toolPanel = findViewById(R.id.tool_panel)
        toolPanelTitle = findViewById(R.id.tool_panel_title)
        zoomRuler = findViewById(R.id.zoom_ruler)
        zoomSeekBar = findViewById(R.id.zoom_seek_bar)
        zoomLabel = findViewById(R.id.zoom_label)
        rotateSeekBar = findViewById(R.id.rotate_seek_bar)
        rotateLabel = findViewById(R.id.rotate_angle_label)
        btnUndo = findViewById(R.id.btn_undo)
        btnRedo = findViewById(R.id.btn_redo)
        saveButton = findViewById(R.id.btn_save)

        handleInsets()

        findViewById<View>(R.id.btn_close).setOnClickListener { showExitDialog() }
        btnUndo.setOnClickListener(EditorUndoClickListener(this))
        btnRedo.setOnClickListener(EditorRedoClickListener(this))
        saveButton?.setOnClickListener(SaveOrPasswordClickListener(this, 0))
        findViewById<View>(R.id.btn_play).setOnClickListener(EditorControlClickListener(this))
        findViewById<View>(R.id.btn_tool_done).setOnClickListener(EditorToggleClickListener(this))
        EditMode.entries.forEach { mode ->
            val tab = findViewById<View>(mode.tabId)
            // Sound and clip length only exist for video.
            if (mode.videoOnly && !isVideo) {
                tab.visibility = View.GONE
            } else {
                tab.setOnClickListener(EditModeClickListener(this, mode))
            }
        }

        // Crop: zoom presets, the ruler for photos and the slider for video; dragging the frame pans.
        findViewById<View>(R.id.btn_zoom_50).setOnClickListener(app.misc.EditorClickListener(this, 1))
        findViewById<View>(R.id.btn_zoom_75).setOnClickListener(Zoom75ClickListener(this))
        findViewById<View>(R.id.btn_zoom_100).setOnClickListener(ToolbarClickListener(this, 0))
        findViewById<View>(R.id.btn_zoom_150).setOnClickListener(Zoom150ClickListener(this))
        findViewById<View>(R.id.btn_zoom_200).setOnClickListener(EditorClickListener(this))
        if (isVideo) {
            zoomRuler.visibility = View.GONE
            zoomSeekBar.setOnSeekBarChangeListener(EditorSeekBarListener(this))
        } else {
            zoomSeekBar.visibility = View.GONE
            zoomRuler.listener = ZoomListener(this)
        }
        mediaPreview.setOnTouchListener(EditorTouchListener(this))
        // Resize: dragging anywhere in the workspace moves the fitted media.
        workspace.setOnTouchListener(ResizeTouchListener(this))
        // Rotate: quarter turns and the free angle.
        findViewById<View>(R.id.btn_rotate_cw).setOnClickListener(EditorRotateClickListener(this))
        findViewById<View>(R.id.btn_rotate_ccw).setOnClickListener(EditorRotateCounterClickListener(this))
        findViewById<View>(R.id.btn_rotate_full).setOnClickListener(EditorFullTurnClickListener(this))
        rotateSeekBar.setOnSeekBarChangeListener(RotateSeekListener(this))
        // Filters, music and trim.
        setUpTools()
        // Mask: draw, select, move, duplicate, invert, delete and the effect.
        setupMasks()

        // The frame follows the workspace size.
        workspace.addOnLayoutChangeListener { _, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
                workspace.post { layoutFrame() }
            }
        }

        if (isVideo) {
            imagePreview.visibility = View.GONE
            videoPreview.visibility = View.VISIBLE
            previewTexture = videoPreview
            val player = Media3VideoPlayer(this, playerListener)
            if (player.initialize()) {
                videoPlayer = player
                player.attachTextureView(videoPreview)
                player.setFilter(filter, filterIntensity)
                player.load(mediaUri!!, trimStartMs)
            } else {
                player.close()
            }
        } else {
            videoPreview.visibility = View.GONE
            imagePreview.visibility = View.VISIBLE
            imagePreview.scaleType = ImageView.ScaleType.MATRIX
            requestPhotoPreview()
        }

        updateTabColors()
        updateUndoRedoButtons()
        syncZoomControls()
        updateRotateAngleUi(true)

        // A quick action from the home screen opens its tool right away.
        val initialPanel = intent.getStringExtra("initial_editor_panel")
        EditMode.entries.firstOrNull { it.name.equals(initialPanel, ignoreCase = true) }?.let { selectMode(it) }
    }

    val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            showExitDialog()
        }
    }

    /** Leaving asks first; the sheet's accept button finishes the editor. */
    fun showExitDialog() {
        ExitDialog(this, EditorRef(this)).show()
    }

    override fun onPause() {
        pausePlayback(false)
        super.onPause()
    }

    override fun onDestroy() {
        backgroundExecutor.shutdownNow()
        releasePlayer()
        backgroundExecutor2.shutdownNow()
        previewRequestId++
        fullscreenRequestId++
        videoPlayer?.close()
        videoPlayer = null
        if (::imagePreview.isInitialized) {
            imagePreview.setImageDrawable(null)
        }
        previewBitmap?.let { if (!it.isRecycled) it.recycle() }
        previewBitmap = null
        synchronized(sourceBitmapLock) {
            sourceBitmap?.let { if (!it.isRecycled) it.recycle() }
            sourceBitmap = null
        }
        tempFiles.forEach { it.delete() }
        tempFiles.clear()
        super.onDestroy()
    }

    // ---- Output frame --------------------------------------------------------------------------

    /**
     * Fits the output aspect aspectX:aspectY inside the workspace, at least 1 px per side, and
     * outlines it. Example: 4:5 in a 1080x1500 workspace gives 1080x1350.
     */
    fun layoutFrame() {
        val workspaceW = workspace.width
        val workspaceH = workspace.height
        if (workspaceW <= 0 || workspaceH <= 0) return
        val frameAspect = aspectX / aspectY
        var frameW: Int
        var frameH: Int
        if (frameAspect > workspaceW.toFloat() / workspaceH) {
            frameW = workspaceW
            frameH = (workspaceW / frameAspect).roundToInt().coerceAtLeast(1)
        } else {
            frameH = workspaceH
            frameW = (workspaceH * frameAspect).roundToInt().coerceAtLeast(1)
        }
        val params = mediaPreview.layoutParams as FrameLayout.LayoutParams
        if (params.width != frameW || params.height != frameH) {
            params.width = frameW
            params.height = frameH
            mediaPreview.layoutParams = params
        }
        val left = (workspaceW - frameW) / 2f
        val top = (workspaceH - frameH) / 2f
        frameOverlay.setCropRect(left, top, left + frameW, top + frameH, true)
        mediaPreview.post { applyFrameTransform() }
    }

    /**
     * Places the media in the frame with the geometry the export uses: cover or fit, zoom, pan and
     * rotation (FrameGeometry.sourceToFrameMatrix).
     */
    fun applyFrameTransform() {
        val frameW = mediaPreview.width
        val frameH = mediaPreview.height
        if (frameW <= 0 || frameH <= 0 || sourceWidth <= 0 || sourceHeight <= 0) return
        val matrix = FrameGeometry.sourceToFrameMatrix(
            sourceWidth, sourceHeight, frameW, frameH,
            rotationSteps, shouldCrop, cropCenterX, cropCenterY, zoomPercent
        )
        // The media's size on screen, for the resize drag.
        val scale = FrameGeometry.baseScale(sourceWidth.toFloat(), sourceHeight.toFloat(), frameW.toFloat(), frameH.toFloat(), shouldCrop) *
            zoomPercent / 100f
        containerWidth = frameW
        containerHeight = frameH
        contentWidth = (sourceWidth * scale).roundToInt()
        contentHeight = (sourceHeight * scale).roundToInt()
        if (isVideo) {
            // A TextureView stretches the video to its own size; undo that stretch first so the
            // matrix works in video pixels.
            matrix.preScale(sourceWidth / frameW.toFloat(), sourceHeight / frameH.toFloat())
            videoPreview.setTransform(matrix)
            videoPreview.invalidate()
        } else {
            imagePreview.imageMatrix = matrix
            imagePreview.invalidate()
        }
    }

    // ---- Photo preview -------------------------------------------------------------------------

    /** Decodes (once) and filters the photo off the main thread; ApplyBitmapRunnable shows it. */
    fun requestPhotoPreview() {
        val uri = mediaUri ?: return
        previewRequestId++
        backgroundExecutor.execute(BitmapDecodeTask(this, uri, filter, filterIntensity, previewRequestId))
    }

    fun previewImageView(): ImageView = imagePreview

    fun currentFilter(): FilterPreset = filter

    fun onPreviewSizeChanged(width: Int, height: Int) {
        sourceWidth = width
        sourceHeight = height
        applyFrameTransform()
    }

    /** The first preview (or the prepared video) makes the current edit the history's baseline. */
    fun onPreviewUpdated() {
        if (skipHistory) {
            skipHistory = false
            editHistory.reset(snapshot())
            updateUndoRedoButtons()
        }
    }

    // ---- Video preview -------------------------------------------------------------------------

    val playerListener = object : Media3VideoPlayer.Listener {
        override fun onPrepared(durationMs: Int, videoWidth: Int, videoHeight: Int) {
            this@EditorActivity.durationMs = durationMs.coerceAtLeast(0)
            // The clip starts as the chosen length from the trim start, or the whole video when
            // no length was chosen; it never runs past the video.
            if (trimEndMs <= trimStartMs) {
                val clipMs = if (videoDurationSeconds > 0) videoDurationSeconds * 1000 else this@EditorActivity.durationMs
                trimEndMs = (trimStartMs + clipMs).coerceAtMost(this@EditorActivity.durationMs)
            }
            onVideoSizeChanged(videoWidth, videoHeight)
            setUpTimeline()
            onPreviewUpdated()
        }

        override fun onVideoSizeChanged(videoWidth: Int, videoHeight: Int) {
            if (videoWidth > 0 && videoHeight > 0) {
                onPreviewSizeChanged(videoWidth, videoHeight)
            }
        }

        override fun onError(message: String?) {
            Toast.makeText(this@EditorActivity, R.string.toast_error_accessing_video, Toast.LENGTH_SHORT).show()
        }

        override fun onCompletion() {
            // A playing preview loops: the clip starts over.
            if (playing) restartPlayback(true) else pausePlayback(false)
        }
    }

    /**
     * Pauses the video preview. A pause the user caused (save, preview) keeps the position as the
     * playhead, so the fullscreen preview starts there.
     */
    fun pausePlayback(userAction: Boolean) {
        val player = videoPlayer ?: return
        pauseMusic()
        if (userAction || player.isPlaying()) {
            playheadMs = (player.getCurrentPositionMs() - trimStartMs).coerceAtLeast(0)
        }
        player.pause()
    }

    // ---- Tools ---------------------------------------------------------------------------------

    /** Opens a tool from its tab; an open tool is committed first. */
    fun selectMode(mode: EditMode) {
        if (activeTool == mode) return
        if (activeTool != null) applyModeTransition(true)
        activeTool = mode
        currentPanel = mode
        toolPanelTitle.setText(mode.labelRes)
        EditMode.entries.forEach { tool ->
            if (tool.panelId != 0) findViewById<View>(tool.panelId).visibility = if (tool == mode) View.VISIBLE else View.GONE
        }
        toolPanel.visibility = View.VISIBLE
        updateTabColors()
        if (mode == EditMode.MASK) openMaskTool()
        // Crop fills the frame with the media; resize fits all of it in, with bars.
        if (mode == EditMode.CROP || mode == EditMode.RESIZE) {
            val crop = mode == EditMode.CROP
            if (shouldCrop != crop) {
                shouldCrop = crop
                applyFrameTransform()
                commitEdits()
            }
        }
    }

    /**
     * Closes the open tool. With commit its changes become one undo step; without, the edit goes
     * back to the last history entry.
     */
    fun applyModeTransition(commit: Boolean) {
        if (activeTool == null) return
        if (activeTool == EditMode.MASK) closeMaskTool()
        activeTool = null
        toolPanel.visibility = View.GONE
        if (commit) {
            commitEdits()
        } else {
            editHistory.current()?.let { restoreState(it) }
        }
        // The masks' preview shows the edit as the tool left it.
        mediaPreview.post(EditorOverlayRunnable(this, false))
    }

    /** The tool's done button: keep its changes and close it. */
    fun commitEdit() {
        applyModeTransition(true)
        currentPanel = null
        updateTabColors()
    }

    fun updateTabColors() {
        val accent = ContextCompat.getColor(this, R.color.ph_cta_color)
        val normal = ContextCompat.getColor(this, R.color.white)
        EditMode.entries.forEach { mode ->
            val tab = findViewById<TextView>(mode.tabId)
            tab.isSelected = mode == currentPanel
            tab.setTextColor(if (mode == currentPanel) accent else normal)
        }
    }

    // ---- History -------------------------------------------------------------------------------

    fun snapshot(): EditorSnapshot = EditorSnapshot(
        shouldCrop, cropCenterX, cropCenterY, zoomPercent, rotationSteps,
        filter, filterIntensity, trimStartMs, trimEndMs, videoDurationSeconds, musicUri, musicTitle, audioVolume, maskStates()
    )

    /**
     * The current edit becomes one undo step when it differs from the last one. With merge, a
     * run of changes (a slider or a drag) within half a second replaces its own previous step.
     */
    fun commitEdits(merge: Boolean = false) {
        if (skipHistory) return
        val current = snapshot()
        if (current != editHistory.current()) {
            val now = SystemClock.uptimeMillis()
            if (merge && lastMergeStepAt >= 0 && now - lastMergeStepAt < 500 && editHistory.canUndo) {
                editHistory.undo()
            }
            editHistory.push(current)
            lastMergeStepAt = if (merge) now else -1L
        }
        updateUndoRedoButtons()
    }

    /** After each change of a tool: the change is kept as an undo step. */
    fun updateSaveVisibility() {
        commitEdits(merge = true)
    }

    /** Redraws the media in the frame; a full refresh also keeps the change as an undo step. */
    fun refreshPreview(full: Boolean = true) {
        keepTrimWindow()
        applyFrameTransform()
        if (full) commitEdits(merge = true)
    }

    fun restoreState(snapshot: EditorSnapshot) {
        val filterChanged = snapshot.filter != filter || snapshot.filterIntensity != filterIntensity
        shouldCrop = snapshot.shouldCrop
        cropCenterX = snapshot.cropCenterX
        cropCenterY = snapshot.cropCenterY
        zoomPercent = snapshot.zoomPercent
        rotationSteps = snapshot.rotationSteps
        filter = snapshot.filter
        filterIntensity = snapshot.filterIntensity
        trimStartMs = snapshot.trimStartMs
        trimEndMs = snapshot.trimEndMs
        videoDurationSeconds = snapshot.videoDurationSeconds
        musicUri = snapshot.musicUri
        musicTitle = snapshot.musicTitle
        audioVolume = snapshot.audioVolume
        restoreMasks(snapshot.masks)
        if (filterChanged) {
            if (isVideo) videoPlayer?.setFilter(filter, filterIntensity) else requestPhotoPreview()
        }
        applyFrameTransform()
        syncZoomControls()
        updateRotateAngleUi(true)
        syncToolsWithEdit()
    }

    // ---- Crop: zoom ----------------------------------------------------------------------------

    /** The ruler changed zoomPercent. */
    fun applyZoom() {
        applyFrameTransform()
    }

    /** The zoom slider changed zoomProgress: 0..100 maps to 50..200 %. */
    fun applyCrop() {
        zoomPercent = FrameGeometry.clampZoomPercent(50 + zoomProgress * 150 / 100)
        applyFrameTransform()
        updateZoomLabel()
    }

    fun updateZoomLabel() {
        zoomLabel.text = getString(R.string.zoom_percent_format, zoomPercent)
    }

    /** Puts the ruler, the slider and the label on the current zoom. */
    fun syncZoomControls() {
        zoomProgress = ((zoomPercent - 50) * 100 + 75) / 150
        zoomSeekBar.progress = zoomProgress
        // The ruler has one 8 dp tick per percent from its minimum.
        zoomRuler.scrollToOffset((zoomPercent - zoomRuler.minValue) * 8f * resources.displayMetrics.density)
        updateZoomLabel()
    }

    // ---- Rotate ----------------------------------------------------------------------------------

    /** The angle label, and with syncSlider the slider, show rotationSteps. */
    fun updateRotateAngleUi(syncSlider: Boolean) {
        rotateLabel.text = getString(R.string.rotate_angle_format, rotationSteps)
        if (syncSlider) {
            updatingRotateSlider = true
            rotateSeekBar.progress = rotationSteps
            updatingRotateSlider = false
        }
    }

    fun updateUndoRedoButtons() {
        val canUndo = !skipHistory && editHistory.canUndo
        val canRedo = !skipHistory && editHistory.canRedo
        btnUndo.isEnabled = canUndo
        btnUndo.alpha = if (canUndo) 1f else 0.4f
        btnRedo.isEnabled = canRedo
        btnRedo.alpha = if (canRedo) 1f else 0.4f
    }

    // ---- Filters, music and trim ---------------------------------------------------------------

    // Filters: the presets with their thumbnails, and the strength slider.
    lateinit var filterList: LinearLayout
    lateinit var filterIntensitySeekBar: SeekBar
    lateinit var filterIntensityLabel: TextView
    /** Set while the strength slider is moved by code, so it does not apply its own change. */
    @JvmField var updatingFilterUi = false
    /** The preview render that a preset choice has posted and that has not run yet. */
    @JvmField var pendingTask: Runnable? = null

    // Music: the picked track plays looped under the preview.
    lateinit var musicTitleView: TextView
    lateinit var volumeSeekBar: SeekBar
    lateinit var volumeLabel: TextView
    /** The system document picker for the background music. */
    @JvmField val audioPicker: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri -> if (uri != null) pickMusic(uri) }
    @JvmField var musicPlayer: MediaPlayer? = null
    /** Bumped by each music load; a transcode that ends after a newer load is dropped. */
    @JvmField var musicRequestId = 0
    @JvmField var musicTitle: String? = null
    /** The converted copy of the track, when it needed one; deleted with the editor. */
    @JvmField var musicFile: File? = null
    /** The track the music player has prepared. */
    @JvmField var preparedMusicUri: Uri? = null
    /** Length of the prepared track in ms, 0 when unknown; the music loops over it. */
    @JvmField var lastSeekMs = 0
    @JvmField var isPlayerReady = false
    /** The preview plays: the video loops over the trimmed clip with the music under it. */
    @JvmField var playing = false

    // Trim: the thumbnail strip with the window between its handles, and the play-head.
    lateinit var trimLabel: TextView
    lateinit var trimmerScroll: HorizontalScrollView
    @JvmField var trimmerContent: View? = null
    lateinit var timelineFrames: TimeLineView
    lateinit var timelineDim: TimelineDimOverlay
    lateinit var trimHandleLeft: View
    lateinit var trimHandleRight: View
    lateinit var playheadSeekBar: SeekBar
    lateinit var playheadLabel: TextView
    /** The video length that the strip's width stands for, in ms. */
    @JvmField var trimmerDurationMs = 0
    /** Length of the trim window in ms; scrolling the strip moves the window at this length. */
    @JvmField var trimWindowMs = 0
    /** Set while a finger is on the strip: its scroll only moves the window's start. */
    @JvmField var trimmerDragging = false
    /** Set while the strip is scrolled by code: the scroll leaves the window where it is. */
    @JvmField var editingMode = false
    @JvmField var syncingScroll = false
    /** A second strip scrolled along with the first; this layout has none. */
    @JvmField var editingScrollView: HorizontalScrollView? = null
    /** Set while a handle is dragged; the preview shows the frame under the handle. */
    @JvmField var scrubbing = false
    var handleDownRawX = 0f
    var handleDownStartMs = 0
    var handleDownEndMs = 0
    var stripDownStartMs = 0
    /** The two ends of the trim window on the strip. */
    enum class TrimHandle { LEFT, RIGHT }

    /** Play-head slider position: ms into the trimmed clip. */
    @JvmField var seekProgress = 0
    /** When the play-head slider last moved the players (elapsed realtime, ms). */
    @JvmField var lastSeekTime = 0L

    /** What the preview plays: the video, and the music when there is some. */
    val mediaItems: List<Uri>
        get() = listOfNotNull(mediaUri.takeIf { videoPlayer != null }, musicUri)

    /** Binds the filter, music and trim panels. */
    fun setUpTools() {
        filterList = findViewById(R.id.filter_list)
        filterIntensitySeekBar = findViewById(R.id.filter_intensity_seek_bar)
        filterIntensityLabel = findViewById(R.id.filter_intensity_label)
        val inflater = LayoutInflater.from(this)
        FilterPreset.entries.forEach { preset ->
            val item = inflater.inflate(R.layout.item_filter_preset, filterList, false)
            item.findViewById<ImageView>(R.id.filter_thumb).setImageResource(preset.thumbRes)
            item.findViewById<TextView>(R.id.filter_label).setText(preset.labelRes)
            item.setOnClickListener(FilterOptionClickListener(this, preset))
            filterList.addView(item)
        }
        filterIntensitySeekBar.setOnSeekBarChangeListener(FilterIntensityListener(this))

        musicTitleView = findViewById(R.id.music_title)
        volumeSeekBar = findViewById(R.id.volume_seek_bar)
        volumeLabel = findViewById(R.id.volume_label)
        findViewById<View>(R.id.btn_pick_music).setOnClickListener {
            // Set before the picker leaves the app, as with the share chooser.
            PhUtils.ignoreNextAppStart()
            audioPicker.launch(arrayOf("audio/*"))
        }
        volumeSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (!fromUser || isLocked) return
                audioVolume = progress.coerceIn(0, 100)
                applyVolume()
                updateControls()
                commitEdits(merge = true)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })

        trimLabel = findViewById(R.id.trim_label)
        trimmerScroll = findViewById(R.id.trimmer_scroll)
        trimmerContent = findViewById(R.id.trimmer_content)
        timelineFrames = findViewById(R.id.timeline_frames)
        timelineDim = findViewById(R.id.timeline_dim)
        trimHandleLeft = findViewById(R.id.trim_handle_left)
        trimHandleRight = findViewById(R.id.trim_handle_right)
        playheadSeekBar = findViewById(R.id.playhead_seek_bar)
        playheadLabel = findViewById(R.id.playhead_label)
        trimmerScroll.setOnScrollChangeListener(EditorScrollListener(this))
        trimmerScroll.setOnTouchListener { _, event ->
            onStripTouch(event)
            false
        }
        // The strip is laid out once the panel has its width, and scrolled once the strip has its.
        trimmerScroll.addOnLayoutChangeListener { _, left, _, right, _, oldLeft, _, oldRight, _ ->
            if (right - left != oldRight - oldLeft) trimmerScroll.post { refreshTimeline() }
        }
        trimmerContent?.addOnLayoutChangeListener { _, left, _, right, _, oldLeft, _, oldRight, _ ->
            if (right - left != oldRight - oldLeft) trimmerScroll.post { scrollStripToWindow() }
        }
        trimHandleLeft.setOnTouchListener(EditorLeftTouchListener(this))
        trimHandleRight.setOnTouchListener(EditorRightTouchListener(this))
        playheadSeekBar.setOnSeekBarChangeListener(com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorSeekBarListener(this))

        updateFilterList()
        updateMusicViews()
        updateControls()
    }

    /** After undo or redo: the panels, the music and the strip show the restored edit. */
    fun syncToolsWithEdit() {
        updateFilterList()
        if (musicUri != preparedMusicUri) restartPlayback(playing)
        updateMusicViews()
        updateControls()
        applyVolume()
        trimWindowMs = (trimEndMs - trimStartMs).coerceAtLeast(0)
        refreshTimeline()
        scrollStripToWindow()
        seekPreview(playheadMs)
    }

    // Filters.

    /** Marks the chosen preset and puts the strength slider on its value; NONE has no strength. */
    fun updateFilterList() {
        val accent = ContextCompat.getColor(this, R.color.ph_cta_color)
        val normal = ContextCompat.getColor(this, R.color.white)
        FilterPreset.entries.forEachIndexed { index, preset ->
            val item = filterList.getChildAt(index)
            item.isSelected = preset == filter
            item.findViewById<TextView>(R.id.filter_label).setTextColor(if (preset == filter) accent else normal)
        }
        updatingFilterUi = true
        filterIntensitySeekBar.progress = filterIntensity
        updatingFilterUi = false
        filterIntensitySeekBar.isEnabled = !filter.isNone
        applyFilterIntensity()
    }

    /** A preset was chosen: its preview renders on the next turn of the main loop, once for a quick run of choices. */
    fun schedulePreviewUpdate() {
        pendingTask?.let { mediaPreview.removeCallbacks(it) }
        val task = Runnable {
            pendingTask = null
            if (!isFinishing) renderFilterPreview()
        }
        pendingTask = task
        mediaPreview.post(task)
    }

    /**
     * Shows the filter at its strength: the video's live effect, or the photo rendered through
     * ffmpeg off the main thread (ApplyBitmapRunnable shows it only if filter and strength still match).
     */
    fun renderFilterPreview() {
        if (isVideo) videoPlayer?.setFilter(filter, filterIntensity) else requestPhotoPreview()
    }

    /** The strength slider moved: its label follows. */
    fun applyFilterIntensity() {
        filterIntensityLabel.text = getString(R.string.filter_strength_format, filterIntensity)
    }

    /** After each change of a tool: the change is kept as an undo step. */
    fun onEditChanged() {
        commitEdits(merge = true)
    }

    // Music.

    /** The picked track: formats the player can't open (AIFF) are converted first, others play at once. */
    fun pickMusic(uri: Uri) {
        val title = getFileName(uri)
        musicTitle = title
        if (AudioTranscoder.needsTranscode(this, uri, title)) {
            loadFromUri(uri, title, true)
        } else {
            musicRequestId++
            musicUri = uri
            restartPlayback(true)
        }
    }

    /** Converts the track with AudioTranscoder off the main thread; MusicLoadedRunnable applies it, and with play the preview plays. */
    fun loadFromUri(uri: Uri, title: String, play: Boolean) {
        backgroundExecutor.execute(AudioTranscodeTask(this, uri, ++musicRequestId, title, play))
    }

    /** The display name of a picked file, or the last part of its path. */
    fun getFileName(uri: Uri): String {
        if (uri.scheme == "content") {
            try {
                contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
                    if (cursor.moveToFirst()) cursor.getString(0)?.let { return it }
                }
            } catch (_: Exception) {
            }
        }
        return uri.lastPathSegment ?: uri.toString()
    }

    /** Prepares a player for the current track; EditorPreparedListener starts it when the preview plays. */
    fun prepareMusic(play: Boolean) {
        releasePlayer()
        val uri = musicUri ?: return
        val player = MediaPlayer()
        musicPlayer = player
        val prepared = EditorPreparedListener(this, uri, play)
        player.setOnPreparedListener { mp ->
            prepared.onPrepared(mp)
            // The track plays: the music change is settled.
            updateMusicViews()
            updateControls()
        }
        player.setOnErrorListener(MediaErrorListener(this, uri, play))
        player.setOnCompletionListener(EditorCompletionListener(this, player))
        try {
            if (uri.scheme == "file") player.setDataSource(uri.path) else player.setDataSource(this, uri)
            player.prepareAsync()
        } catch (e: Exception) {
            // A track the player can't open goes the way of a playback error.
            MediaErrorListener(this, uri, play).onError(player, 0, 0)
        }
    }

    /** Drops the music player; its listeners go first, so nothing reaches the editor from it. */
    fun releasePlayer() {
        musicPlayer?.let { player ->
            player.setOnPreparedListener(null)
            player.setOnCompletionListener(null)
            player.setOnErrorListener(null)
            try {
                player.release()
            } catch (_: Exception) {
            }
        }
        musicPlayer = null
        preparedMusicUri = null
        isPlayerReady = false
        lastSeekMs = 0
    }

    /** Even the converted track can't be played: the music is dropped. */
    fun showLoadError() {
        Toast.makeText(this, R.string.toast_error_accessing_music, Toast.LENGTH_SHORT).show()
        musicRequestId++
        musicUri = null
        musicTitle = null
        updateMusicViews()
        updateControls()
        applyVolume()
    }

    /**
     * One source is audible: with music the video is muted and the music plays at audioVolume
     * (silent until prepared); without music the video plays at audioVolume. 60 gives 0.6.
     */
    fun applyVolume() {
        val level = audioVolume.coerceIn(0, 100) / 100f
        val withMusic = musicUri != null
        try {
            videoPlayer?.setVolume(if (withMusic) 0f else level)
            val musicLevel = if (withMusic && isPlayerReady) level else 0f
            musicPlayer?.setVolume(musicLevel, musicLevel)
        } catch (_: IllegalStateException) {
        }
    }

    /** Shows the track's name; a settled music change is one undo step. */
    fun updateMusicViews() {
        val uri = musicUri
        musicTitleView.text = if (uri == null) getString(R.string.music_none) else musicTitle ?: getFileName(uri)
        commitEdits()
    }

    /** Puts the volume slider on the level; it only has a use with music. */
    fun updateControls() {
        volumeSeekBar.progress = audioVolume
        volumeSeekBar.isEnabled = musicUri != null
        volumeLabel.text = getString(R.string.volume_format, audioVolume)
    }

    // Playback of the preview.

    /** Starts the preview over at the clip's start, with the current track prepared; with play it plays. */
    fun restartPlayback(play: Boolean) {
        if (musicUri == null) releasePlayer() else if (musicUri != preparedMusicUri) prepareMusic(play)
        playheadMs = 0
        if (play) {
            resumePlayback()
        } else {
            pausePlayback(false)
            seekPreview(0)
        }
        applyVolume()
    }

    /** Plays the preview from the playhead: the video over the trimmed clip, the music under it once ready. */
    fun resumePlayback() {
        val player = videoPlayer ?: return
        playing = true
        player.seekTo(trimStartMs + playheadMs)
        player.play()
        seekTo(playheadMs)
        if (isPlayerReady) {
            try {
                musicPlayer?.start()
            } catch (_: IllegalStateException) {
            }
        }
        applyVolume()
        mediaPreview.removeCallbacks(playbackTick)
        mediaPreview.post(playbackTick)
    }

    /** The preview stops playing, and the music with it. */
    fun pauseMusic() {
        playing = false
        mediaPreview.removeCallbacks(playbackTick)
        try {
            if (isPlayerReady && musicPlayer?.isPlaying == true) musicPlayer?.pause()
        } catch (_: IllegalStateException) {
        }
    }

    /** While the preview plays, the play-head follows the video, and at the window's end the clip starts over. */
    val playbackTick: Runnable = object : Runnable {
        override fun run() {
            val player = videoPlayer ?: return
            if (!playing) return
            val position = player.getCurrentPositionMs()
            if (position >= trimEndMs) {
                restartPlayback(true)
                return
            }
            playheadMs = (position - trimStartMs).coerceAtLeast(0)
            seekProgress = playheadMs
            updateProgressViews()
            mediaPreview.postDelayed(this, 50)
        }
    }

    /** Puts the music at [positionMs] into the clip; the track loops, so past its end it starts over. */
    fun seekTo(positionMs: Int) {
        val player = musicPlayer ?: return
        if (!isPlayerReady) return
        try {
            player.seekTo(if (lastSeekMs > 0) positionMs.coerceAtLeast(0) % lastSeekMs else 0)
        } catch (_: IllegalStateException) {
        }
    }

    /** Moves the preview to [positionMs] into the trimmed clip: the video's frame, the music and the play-head. */
    fun seekPreview(positionMs: Int) {
        playheadMs = positionMs.coerceIn(0, (trimEndMs - trimStartMs).coerceAtLeast(0))
        seekProgress = playheadMs
        videoPlayer?.seekTo(trimStartMs + playheadMs)
        seekTo(playheadMs)
        updateProgressViews()
    }

    /** The play-head slider moved: the players follow; with play the preview plays from there. */
    fun seekPlayers(play: Boolean) {
        seekPreview(seekProgress)
        if (play) resumePlayback()
    }

    /** The play-head slider and its time show the position in the trimmed clip. */
    fun updateProgressViews() {
        val window = (trimEndMs - trimStartMs).coerceAtLeast(0)
        if (playheadSeekBar.max != window) playheadSeekBar.max = window
        playheadSeekBar.progress = seekProgress.coerceIn(0, window)
        playheadLabel.text = getString(R.string.playhead_format, formatTime(seekProgress), formatTime(window))
    }

    fun formatTime(ms: Int): String = String.format(Locale.US, "%d:%02d", ms / 60000, ms / 1000 % 60)

    // Trim.

    /** The longest window: the clip length chosen in project setup, or the whole video for a custom length. */
    fun maxTrimWindowMs(): Int = if (videoDurationSeconds > 0) min(videoDurationSeconds * 1000, durationMs) else durationMs

    /** Length of the trimmed clip in ms. */
    fun getClipDurationMs(): Int = trimWindowMs

    /** The video is prepared: the strip shows it and the window is known. */
    fun setUpTimeline() {
        trimWindowMs = (trimEndMs - trimStartMs).coerceAtLeast(0)
        mediaUri?.let { timelineFrames.setVideo(it) }
        refreshTimeline()
        applyVolume()
    }

    /**
     * Lays the strip out over the video: the longest window fills the visible width, so a 40 s
     * video with a 15 s clip is 40/15 of it wide. The handles and the undimmed part mark the window.
     */
    fun refreshTimeline() {
        if (trimmerContent == null) return
        val visible = trimmerScroll.width - trimmerScroll.paddingLeft - trimmerScroll.paddingRight
        val longest = maxTrimWindowMs()
        if (visible <= 0 || durationMs <= 0 || longest <= 0) return
        trimmerDurationMs = durationMs
        val stripWidth = (visible.toLong() * durationMs / longest).toInt().coerceAtLeast(visible)
        val params = timelineFrames.layoutParams
        if (params.width != stripWidth) {
            params.width = stripWidth
            timelineFrames.layoutParams = params
        }
        val left = trimStartMs.toFloat() * stripWidth / durationMs
        val right = trimEndMs.toFloat() * stripWidth / durationMs
        trimHandleLeft.translationX = left
        trimHandleRight.translationX = right - trimHandleRight.layoutParams.width
        val radius = 6 * resources.displayMetrics.density
        timelineDim.setWindow(left, right, radius, radius)
        trimLabel.text = getString(R.string.trim_window_format, formatTime(trimStartMs), formatTime(trimEndMs), clipSeconds())
        updateProgressViews()
    }

    /** Scrolls the strip so that the window starts at its left edge, without moving the window. */
    fun scrollStripToWindow() {
        val width = timelineFrames.layoutParams.width
        if (trimmerContent == null || durationMs <= 0 || width <= 0) return
        editingMode = true
        trimmerScroll.scrollTo((trimStartMs.toFloat() * width / durationMs).roundToInt(), 0)
        editingMode = false
    }

    /** After the strip moved the window's start, the end follows at the window's length, inside the video. */
    fun keepTrimWindow() {
        if (!isVideo || durationMs <= 0 || trimWindowMs <= 0) return
        val end = (trimStartMs + trimWindowMs).coerceAtMost(durationMs)
        if (end != trimEndMs) {
            trimEndMs = end
            refreshTimeline()
        }
    }

    /** A finger on the strip: while it is down the scroll moves only the start; on release the window follows as one undo step. */
    fun onStripTouch(event: MotionEvent) {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                trimmerDragging = true
                stripDownStartMs = trimStartMs
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                trimmerDragging = false
                if (trimStartMs != stripDownStartMs) {
                    refreshPreview(true)
                    seekPreview(0)
                }
            }
        }
    }

    /**
     * Drags a trim handle. The window stays at least a second long (or the whole video when it is
     * shorter), inside the video and no longer than maxTrimWindowMs; the preview shows the frame
     * under the handle, and on release the new window is one undo step.
     */
    fun onTrimHandleTouch(handle: TrimHandle, event: MotionEvent): Boolean {
        val width = trimmerContent?.width ?: 0
        if (width <= 0 || durationMs <= 0 || trimEndMs <= trimStartMs) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // The strip must not take the drag over as a scroll.
                trimmerScroll.requestDisallowInterceptTouchEvent(true)
                pausePlayback(false)
                scrubbing = true
                handleDownRawX = event.rawX
                handleDownStartMs = trimStartMs
                handleDownEndMs = trimEndMs
            }
            MotionEvent.ACTION_MOVE -> {
                if (!scrubbing) return false
                val deltaMs = ((event.rawX - handleDownRawX) / width * durationMs).roundToInt()
                val longest = maxTrimWindowMs()
                val shortest = min(1000, durationMs)
                if (handle == TrimHandle.LEFT) {
                    trimStartMs = (handleDownStartMs + deltaMs).coerceIn(max(0, trimEndMs - longest), trimEndMs - shortest)
                    videoPlayer?.seekTo(trimStartMs)
                } else {
                    trimEndMs = (handleDownEndMs + deltaMs).coerceIn(trimStartMs + shortest, min(durationMs, trimStartMs + longest))
                    videoPlayer?.seekTo(trimEndMs)
                }
                refreshTimeline()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (!scrubbing) return false
                scrubbing = false
                trimWindowMs = trimEndMs - trimStartMs
                seekPreview(0)
                commitEdits()
            }
        }
        return true
    }

    // ---- Masks ---------------------------------------------------------------------------------

    /** The masks on the frame; their paths and bounds are in pixels of the overlay host. */
    @JvmField val maskRegions = ArrayList<MaskRegion>()
    /** maskId of the selected mask, -1 when none is selected. */
    @JvmField var selectedMaskId = -1
    /** Shape tool for the next mask drawn; freehand unless chosen otherwise. */
    @JvmField var currentMode: HandleMode? = null
    /** The effect of the selected mask, and of the next one drawn. */
    @JvmField var activeMaskEffect = MaskEffect.BLUR
    /** The colour of the selected mask, and of the next one drawn. */
    @JvmField var maskColor = 0xFF000000.toInt()
    private var layerIdCounter = 0
    /** The overlay size the mask paths are measured in; a new size rescales them. */
    private var maskSpaceWidth = 0
    private var maskSpaceHeight = 0

    // Moving the selected mask.
    /** Cleared once a mask has been placed by hand. */
    @JvmField var autoFitEnabled = true
    /** Set while the selected mask is dragged. */
    @JvmField var maskDragging = false
    /** The dragged mask's bounds and path when the drag started. */
    @JvmField val cropBoundsBase = RectF()
    @JvmField val cropPathBase = Path()

    // The masks' preview: a copy of the preview area, composed on backgroundExecutor2.
    /** Id of the latest preview request; older results are dropped. */
    @Volatile @JvmField var frameRevision = 0
    @JvmField val backgroundExecutor2: ExecutorService = Executors.newSingleThreadExecutor()
    @JvmField var maskPreviewBitmap: Bitmap? = null
    /** The action row (duplicate, invert, delete) shown at the selected mask. */
    @JvmField var cropOverlayRow: View? = null
    /** What was shown before the views over the media were hidden for a copy; null when none is under way. */
    private var shownBeforeCapture: BooleanArray? = null
    private lateinit var overlayHost: ViewGroup
    private lateinit var maskEffectView: ImageView
    private lateinit var freehandOverlay: MaskFreehandOverlay
    private lateinit var maskChips: ViewGroup
    private lateinit var hintView: TextView
    private val hideHint = Runnable { hintView.visibility = View.INVISIBLE }

    fun getOverlayHost(): ViewGroup = overlayHost

    fun getMaskEffectPreview(): ImageView = maskEffectView

    fun getMaskFreehandOverlay(): MaskFreehandOverlay = freehandOverlay

    fun setupMasks() {
        overlayHost = findViewById(R.id.mask_overlay_host)
        maskEffectView = findViewById(R.id.mask_effect_preview)
        freehandOverlay = findViewById(R.id.mask_freehand_overlay)
        maskChips = findViewById(R.id.mask_chips)
        hintView = findViewById(R.id.editor_hint)
        cropOverlayRow = findViewById(R.id.mask_selection_row)
        freehandOverlay.listener = freehandListener
        findViewById<View>(R.id.btn_mask_draw).setOnClickListener(FreehandClickListener(this))
        findViewById<View>(R.id.btn_mask_duplicate).setOnClickListener(DuplicateMaskClickListener(this))
        findViewById<View>(R.id.btn_mask_invert).setOnClickListener(ActionClickListener(this, 0))
        findViewById<View>(R.id.btn_mask_delete).setOnClickListener(ToolClickListener(this))
        MaskEffect.entries.forEach { effect -> findViewById<View>(effect.tabId).setOnClickListener(ModeClickListener(this, effect)) }
        // With the outline drawn, a drag on the frame moves the selected mask.
        overlayHost.setOnTouchListener(MaskTouchListener(this))
        overlayHost.addOnLayoutChangeListener { _, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
                overlayHost.post(EditorOverlayRunnable(this, activeTool == EditMode.MASK))
            }
        }
    }

    /** A closed outline becomes a new mask with the current effect and colour, selected. */
    val freehandListener = object : MaskFreehandOverlay.Listener {
        override fun onPathUpdated() {}

        override fun onPathCommitted(bounds: RectF) {
            rescaleMasks(overlayHost.width, overlayHost.height)
            val region = MaskRegion(
                getNextLayerId(), freehandOverlay.getPathCopy(), bounds, currentMode ?: HandleMode.FREEHAND,
                activeMaskEffect, MASK_STRENGTH, maskColor, false
            )
            maskRegions.add(region)
            selectedMaskId = region.maskId
            updateMaskChips()
            updateEffectTabs()
            updateCropOverlay(bounds)
            renderMaskPreview(false)
            updateSaveVisibility()
        }
    }

    /** The mask tool opens ready to draw. */
    fun openMaskTool() {
        resetEditState()
        freehandOverlay.reset()
        if (currentMode == null) currentMode = HandleMode.FREEHAND
        setupMaskPanel()
        applyMaskMode()
    }

    /** Leaving the mask tool ends drawing and the selection; the masks stay. */
    fun closeMaskTool() {
        resetEditState()
        freehandOverlay.reset()
        freehandOverlay.visibility = View.GONE
    }

    /** No mask is selected and none is being dragged. */
    fun resetEditState() {
        selectedMaskId = -1
        maskDragging = false
        cropOverlayRow?.visibility = View.GONE
    }

    fun setupMaskPanel() {
        updateMaskChips()
        updateEffectTabs()
        val selected = findSelectedLayer()
        if (selected != null) updateCropOverlay(selected.bounds) else cropOverlayRow?.visibility = View.GONE
    }

    /** The outline overlay takes the touches, in the current shape tool. */
    fun applyMaskMode() {
        freehandOverlay.drawMode = (currentMode ?: HandleMode.FREEHAND).drawMode
        freehandOverlay.visibility = View.VISIBLE
    }

    fun findSelectedLayer(): MaskRegion? = maskRegions.firstOrNull { it.maskId == selectedMaskId }

    fun getNextLayerId(): Int = ++layerIdCounter

    /** The selected mask's effect and colour become the tool's; a drag now moves the mask. */
    fun applySelectedRegion() {
        val region = findSelectedLayer() ?: return
        activeMaskEffect = region.effect
        maskColor = region.color
        freehandOverlay.visibility = View.GONE
    }

    /** The tool's effect and colour go to the selected mask. */
    fun saveToolState() {
        val region = findSelectedLayer() ?: return
        region.effect = activeMaskEffect
        region.color = maskColor
    }

    /** The colour chosen in the picker goes to the selected mask. */
    fun applyMaskColor() {
        findSelectedLayer()?.color = maskColor
    }

    fun deleteSelectedMask() {
        val region = findSelectedLayer() ?: return
        maskRegions.remove(region)
        resetEditState()
        updateMaskChips()
        renderMaskPreview(false)
        updateSaveVisibility()
    }

    /** One chip per mask, numbered in drawing order; the selected one is highlighted. */
    fun updateMaskChips() {
        maskChips.removeAllViews()
        val accent = ContextCompat.getColor(this, R.color.ph_cta_color)
        val normal = ContextCompat.getColor(this, R.color.text_primary)
        maskRegions.forEachIndexed { index, region ->
            val chip = TextView(this)
            chip.text = getString(R.string.mask_chip_format, index + 1)
            chip.setPadding(24, 16, 24, 16)
            chip.isSelected = region.maskId == selectedMaskId
            chip.setTextColor(if (chip.isSelected) accent else normal)
            chip.setOnClickListener(MaskSelectClickListener(this, region, 0))
            maskChips.addView(chip)
        }
    }

    fun updateEffectTabs() {
        val accent = ContextCompat.getColor(this, R.color.ph_cta_color)
        val normal = ContextCompat.getColor(this, R.color.text_primary)
        MaskEffect.entries.forEach { effect ->
            val tab = findViewById<TextView>(effect.tabId)
            tab.isSelected = effect == activeMaskEffect
            tab.setTextColor(if (tab.isSelected) accent else normal)
        }
    }

    /** The action row sits below the selected mask, or above it when there is no room below. */
    fun updateCropOverlay(bounds: RectF) {
        val row = cropOverlayRow ?: return
        if (activeTool != EditMode.MASK || findSelectedLayer() == null) {
            row.visibility = View.GONE
            return
        }
        row.visibility = View.VISIBLE
        row.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val maxX = (overlayHost.width - row.measuredWidth).coerceAtLeast(0).toFloat()
        val maxY = (overlayHost.height - row.measuredHeight).coerceAtLeast(0).toFloat()
        row.translationX = (bounds.centerX() - row.measuredWidth / 2f).coerceIn(0f, maxX)
        val below = bounds.bottom + row.measuredHeight <= overlayHost.height
        row.translationY = (if (below) bounds.bottom else bounds.top - row.measuredHeight).coerceIn(0f, maxY)
    }

    /** A hint beside the tool's title, with its icon in [colorRes]; a short one goes away by itself. */
    fun showHint(textRes: Int, iconRes: Int, colorRes: Int, short: Boolean) {
        val icon = ContextCompat.getDrawable(this, iconRes)?.mutate()
        icon?.setTint(ContextCompat.getColor(this, colorRes))
        hintView.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null)
        hintView.setText(textRes)
        hintView.visibility = View.VISIBLE
        hintView.removeCallbacks(hideHint)
        if (short) hintView.postDelayed(hideHint, 2000)
    }

    /** Overlay-host pixels of a touch given in screen coordinates. */
    fun toLocalPoint(rawX: Float, rawY: Float): Pair<Float, Float> {
        val location = IntArray(2)
        overlayHost.getLocationOnScreen(location)
        return Pair(rawX - location[0], rawY - location[1])
    }

    /** Moves the dragged mask by the distance from the drag start; it stays inside the frame. */
    fun translateCrop(point: Pair<Float, Float>) {
        val region = findSelectedLayer() ?: return
        val dx = (point.first - dragStartX)
            .coerceIn(min(0f, -cropBoundsBase.left), max(0f, overlayHost.width - cropBoundsBase.right))
        val dy = (point.second - dragStartY)
            .coerceIn(min(0f, -cropBoundsBase.top), max(0f, overlayHost.height - cropBoundsBase.bottom))
        region.path.set(cropPathBase)
        region.path.offset(dx, dy)
        region.bounds.set(cropBoundsBase)
        region.bounds.offset(dx, dy)
        region.outline = null
        updateCropOverlay(region.bounds)
    }

    /** The mask paths follow the overlay to a new size. */
    fun rescaleMasks(width: Int, height: Int) {
        if (width <= 0 || height <= 0) return
        if (maskSpaceWidth > 0 && maskSpaceHeight > 0 && (width != maskSpaceWidth || height != maskSpaceHeight)) {
            val scale = Matrix()
            scale.setScale(width / maskSpaceWidth.toFloat(), height / maskSpaceHeight.toFloat())
            maskRegions.forEach {
                it.path.transform(scale)
                scale.mapRect(it.bounds)
            }
        }
        maskSpaceWidth = width
        maskSpaceHeight = height
    }

    /** A mask's outline as x/y pairs normalised to the frame; kept until the mask moves. */
    fun outlineOf(region: MaskRegion): List<Float> {
        region.outline?.let { return it }
        val width = (if (maskSpaceWidth > 0) maskSpaceWidth else overlayHost.width).coerceAtLeast(1).toFloat()
        val height = (if (maskSpaceHeight > 0) maskSpaceHeight else overlayHost.height).coerceAtLeast(1).toFloat()
        // approximate() gives (fraction, x, y) triples along the path.
        val samples = region.path.approximate(0.5f)
        val points = ArrayList<Float>(samples.size / 3 * 2)
        for (i in 0 until samples.size / 3) {
            val x = (samples[i * 3 + 1] / width).coerceIn(0f, 1f)
            val y = (samples[i * 3 + 2] / height).coerceIn(0f, 1f)
            if (points.size >= 2 && points[points.size - 2] == x && points[points.size - 1] == y) continue
            points.add(x)
            points.add(y)
        }
        // The closing point repeats the first one.
        if (points.size >= 4 && points[0] == points[points.size - 2] && points[1] == points[points.size - 1]) {
            points.removeAt(points.size - 1)
            points.removeAt(points.size - 1)
        }
        region.outline = points
        return points
    }

    fun maskStates(): List<MaskState> = maskRegions.map {
        MaskState(it.maskId, outlineOf(it), it.type, it.effect, it.intensity, it.color, it.inverted)
    }

    /** Undo and redo: the masks as the step kept them. */
    fun restoreMasks(states: List<MaskState>) {
        if (states == maskStates()) return
        if (maskSpaceWidth <= 0 || maskSpaceHeight <= 0) rescaleMasks(overlayHost.width, overlayHost.height)
        maskRegions.clear()
        states.forEach { state ->
            val path = Path()
            for (i in 0 until state.points.size / 2) {
                val x = state.points[i * 2] * maskSpaceWidth
                val y = state.points[i * 2 + 1] * maskSpaceHeight
                if (i == 0) path.moveTo(x, y) else path.lineTo(x, y)
            }
            path.close()
            val bounds = RectF()
            path.computeBounds(bounds, true)
            val region = MaskRegion(state.maskId, path, bounds, state.type, state.effect, state.intensity, state.color, state.inverted)
            region.outline = state.points
            maskRegions.add(region)
            layerIdCounter = max(layerIdCounter, state.maskId)
        }
        val selected = findSelectedLayer()
        if (selected == null) resetEditState() else updateCropOverlay(selected.bounds)
        updateMaskChips()
        updateEffectTabs()
        renderMaskPreview(false)
    }

    /**
     * Copies the preview area without the views over the media (PixelCopyTask) and has the masks
     * composed over the copy off the main thread. With [sizeChanged] the effects shown no longer
     * fit and stay hidden until the new ones arrive.
     */
    fun renderMaskPreview(sizeChanged: Boolean) {
        // A mask change is an undo step of its own; it never joins a slider's run of steps.
        lastMergeStepAt = -1L
        val requestId = ++frameRevision
        val regions = collectMaskRegions()
        val host = overlayHost
        if (regions.isEmpty() || host.width <= 0 || host.height <= 0) {
            maskEffectView.setImageDrawable(null)
            maskEffectView.visibility = View.GONE
            maskPreviewBitmap?.let { if (!it.isRecycled) it.recycle() }
            maskPreviewBitmap = null
            return
        }
        val shown = shownBeforeCapture ?: booleanArrayOf(
            maskEffectView.visibility == View.VISIBLE,
            cropOverlayRow?.visibility == View.VISIBLE,
            freehandOverlay.visibility == View.VISIBLE,
        ).also { shownBeforeCapture = it }
        maskEffectView.visibility = View.GONE
        cropOverlayRow?.visibility = View.GONE
        freehandOverlay.visibility = View.GONE
        val bounds = RectF(0f, 0f, host.width.toFloat(), host.height.toFloat())
        val callback = EditorBitmapCallback(requestId, this, bounds, regions)
        // Posted, so the copy is taken once the hidden views are off the screen.
        host.post(PixelCopyTask(this, shown[0] && !sizeChanged, shown[1], shown[2], callback, bounds, host.width, host.height))
    }

    /** When the copy cannot be taken, the media views are drawn instead. */
    fun captureFrame(rect: RectF): Bitmap? {
        val width = rect.width().roundToInt()
        val height = rect.height().roundToInt()
        if (width <= 0 || height <= 0) return null
        val frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(frame)
        canvas.translate(-rect.left, -rect.top)
        mediaPreview.background?.draw(canvas)
        findViewById<View>(R.id.media_content).draw(canvas)
        return frame
    }

    /** The composed effects, shown over the media. */
    fun setPreviewBitmap(bitmap: Bitmap) {
        val old = maskPreviewBitmap
        maskEffectView.setImageBitmap(bitmap)
        maskEffectView.visibility = View.VISIBLE
        maskPreviewBitmap = bitmap
        if (old != null && old !== bitmap && !old.isRecycled) old.recycle()
    }

    /** A preview request has ended; when it is the latest, the views over the media are back. */
    fun resetIfSelected(requestId: Int) {
        if (requestId == frameRevision) shownBeforeCapture = null
    }

    /** One mask on the frame: outline in overlay-host pixels, shape tool, effect, strength and colour. */
    class MaskRegion(
        @JvmField val maskId: Int,
        @JvmField val path: Path,
        @JvmField val bounds: RectF,
        @JvmField var type: HandleMode,
        @JvmField var effect: MaskEffect,
        @JvmField var intensity: Int,
        @JvmField var color: Int,
        @JvmField var inverted: Boolean,
    ) {
        /** The outline normalised to the frame, once worked out; cleared when the mask moves. */
        @JvmField var outline: List<Float>? = null
    }

    /** A mask as an undo step keeps it. */
    data class MaskState(
        val maskId: Int,
        val points: List<Float>,
        val type: HandleMode,
        val effect: MaskEffect,
        val intensity: Int,
        val color: Int,
        val inverted: Boolean,
    )

    /** The effect inside a mask, with its tab and its type in the export model. */
    enum class MaskEffect(val tabId: Int, val type: Int) {
        BLUR(R.id.tab_mask_blur, 0),
        PIXELATE(R.id.tab_mask_pixelate, 1),
        COLOR(R.id.tab_mask_color, 2),
    }

    /** The shape tool a mask is drawn with. */
    enum class HandleMode(val drawMode: MaskFreehandOverlay.DrawMode) {
        FREEHAND(MaskFreehandOverlay.DrawMode.FREEHAND),
    }

    // ---- Save and preview hand-off -------------------------------------------------------------

    /** Mask regions of the edit, in the export's model: outlines normalised to the frame. */
    fun collectMaskRegions(): ArrayList<video.export.MaskRegion> = maskRegions.mapTo(ArrayList()) {
        video.export.MaskRegion(outlineOf(it).toFloatArray(), it.effect.type, it.intensity, it.color, it.inverted)
    }

    /** Starts the render screen with the edit; ProgressActivity reads the same extras as ExportParams. */
    fun startExport(
        uri: Uri,
        masks: ArrayList<video.export.MaskRegion>,
        rotation: Int,
        crop: Boolean,
        offsetX: Float,
        offsetY: Float,
        zoom: Int,
        preset: FilterPreset,
        intensity: Int,
    ) {
        val intent = Intent(this, ProgressActivity::class.java)
        intent.putExtra("file_uri", uri)
        intent.putExtra("is_video", isVideo)
        intent.putExtra("aspect_ratio_x", aspectX)
        intent.putExtra("aspect_ratio_y", aspectY)
        intent.putExtra("should_crop", crop)
        intent.putExtra("crop_offset_x", offsetX)
        intent.putExtra("crop_offset_y", offsetY)
        intent.putExtra("crop_zoom_percent", zoom)
        intent.putExtra("rotation_degrees", rotation)
        intent.putExtra("filter_preset", preset.name)
        intent.putExtra("filter_intensity", intensity)
        if (isVideo) {
            intent.putExtra("trim_start_ms", trimStartMs)
            intent.putExtra("trim_end_ms", trimEndMs)
            intent.putExtra("video_duration_seconds", clipSeconds())
            musicUri?.let { intent.putExtra("music_uri", it) }
            intent.putExtra("audio_volume", audioVolume)
        }
        intent.putParcelableArrayListExtra("mask_regions", masks)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivity(intent)
    }

    /** Output length: the trimmed window rounded up to whole seconds, or the chosen length before there is one. */
    fun clipSeconds(): Int =
        if (trimEndMs <= trimStartMs && videoDurationSeconds > 0) videoDurationSeconds
        else (((trimEndMs - trimStartMs).coerceAtLeast(0) + 999) / 1000).coerceAtLeast(1)

    /**
     * The preview button: the edit opens in the fullscreen player. A photo hands over a still of
     * the framed preview, so the player shows exactly what is on screen.
     */
    fun handleControlClick() {
        val uri = mediaUri ?: return
        pausePlayback(true)
        val requestId = ++fullscreenRequestId
        val still = if (isVideo) null else previewBitmap?.takeIf { !it.isRecycled }?.let { source ->
            val (outW, outH) = FrameGeometry.outputSize(
                source.width, source.height, rotationSteps, aspectX, aspectY, shouldCrop, 1080
            )
            FrameGeometry.renderFramed(source, outW, outH, rotationSteps, shouldCrop, cropCenterX, cropCenterY, zoomPercent)
        }
        // The masks are on screen too, so they are baked into the still.
        still?.let { MaskPreviewCompositor.bakeOnto(it, collectMaskRegions().mapNotNull { mask -> mask.toRegion(it.width, it.height) }) }
        mediaPreview.post(
            EditorApplyRunnable(
                this, requestId, still, uri, isVideo, clipSeconds(), aspectX, aspectY, shouldCrop,
                cropCenterX, cropCenterY, zoomPercent, rotationSteps, trimStartMs, playheadMs, musicUri, audioVolume
            )
        )
    }

    /** Starts FullscreenVideoActivity with the extras it reads. */
    fun launchFullscreenVideo(
        uri: Uri,
        video: Boolean,
        durationSeconds: Int,
        ratioX: Float,
        ratioY: Float,
        crop: Boolean,
        offsetX: Float,
        offsetY: Float,
        zoom: Int,
        rotation: Int,
        trimStart: Int,
        playbackPosition: Int,
        music: Uri?,
        volume: Int,
        masks: ArrayList<video.export.MaskRegion>,
    ) {
        val intent = Intent(this, FullscreenVideoActivity::class.java)
        intent.putExtra("file_uri", uri)
        intent.putExtra("is_video", video)
        intent.putExtra("video_duration_seconds", durationSeconds)
        intent.putExtra("aspect_ratio_x", ratioX)
        intent.putExtra("aspect_ratio_y", ratioY)
        intent.putExtra("should_crop", crop)
        intent.putExtra("crop_offset_x", offsetX)
        intent.putExtra("crop_offset_y", offsetY)
        intent.putExtra("crop_zoom_percent", zoom)
        intent.putExtra("rotation_degrees", rotation)
        intent.putExtra("trim_start_ms", trimStart)
        intent.putExtra("playback_position_ms", playbackPosition)
        music?.let { intent.putExtra("music_uri", it) }
        intent.putExtra("audio_volume", volume)
        intent.putExtra("filter_preset", filter.name)
        intent.putExtra("filter_intensity", filterIntensity)
        intent.putParcelableArrayListExtra("mask_regions", masks)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivity(intent)
    }

    /** One undo step: the whole edit. */
    data class EditorSnapshot(
        val shouldCrop: Boolean,
        val cropCenterX: Float,
        val cropCenterY: Float,
        val zoomPercent: Int,
        val rotationSteps: Int,
        val filter: FilterPreset,
        val filterIntensity: Int,
        val trimStartMs: Int,
        val trimEndMs: Int,
        val videoDurationSeconds: Int,
        val musicUri: Uri?,
        val musicTitle: String?,
        val audioVolume: Int,
        val masks: List<MaskState>,
    )

    /** The tools, each with its tab; the quick actions name them in lower case. */
    enum class EditMode(val tabId: Int, val labelRes: Int, val panelId: Int, val videoOnly: Boolean) {
        CROP(R.id.tab_crop, R.string.tool_crop, R.id.panel_crop, false),
        RESIZE(R.id.tab_resize, R.string.tool_resize, R.id.panel_resize, false),
        ROTATE(R.id.tab_rotate, R.string.tool_rotate, R.id.panel_rotate, false),
        MASK(R.id.tab_mask, R.string.tool_mask, R.id.panel_mask, false),
        FILTERS(R.id.tab_filters, R.string.tool_filters, R.id.panel_filters, false),
        SOUND(R.id.tab_sound, R.string.tool_sound, R.id.panel_sound, true),
        DURATION(R.id.tab_duration, R.string.tool_duration, R.id.panel_duration, true),
    }

    companion object {
        /** Strength (0..100) of the effect in a new mask. */
        const val MASK_STRENGTH = 60

        /** A zoom preset button: the media is shown at [percent] % (50..200); one undo step. */
        @JvmStatic
        fun setZoomPercent(percent: Int, editor: EditorActivity) {
            editor.zoomPercent = FrameGeometry.clampZoomPercent(percent)
            editor.applyFrameTransform()
            editor.syncZoomControls()
            editor.commitEdits()
        }

        /** A rotate button turns the media by [degrees] more; one undo step. */
        @JvmStatic
        fun rotate(degrees: Int, editor: EditorActivity) {
            editor.rotationSteps = FrameGeometry.normalizeDegrees(editor.rotationSteps + degrees)
            editor.applyFrameTransform()
            editor.updateRotateAngleUi(true)
            editor.commitEdits()
        }

        /** The angle slider's position (0..359) as a rotation. */
        @JvmStatic
        fun normalizeAngle(progress: Int): Int = FrameGeometry.normalizeDegrees(progress)
    }
}
