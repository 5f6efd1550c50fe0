/*
 * Shows one piece of media full screen: a video played back with the trim, crop, zoom, filter,
 * music and mask settings from the launching intent, or an image, or a still bitmap passed in
 * through FullscreenStillPreviewHolder. onCreate reads and clamps the extras and then takes one of
 * three paths: the still bitmap, the video with optional MediaPlayer music, or the image, which is
 * decoded with its filter on a background thread or loaded through Glide. Video playback maps an
 * output timeline of durationMs onto the source, starting at trimStartMs. When the trimmed clip is
 * shorter than that timeline, the rest is covered by a wall-clock scrub: the video is parked near
 * its end and a black pad is shown. progressRunnable is posted every 100 ms on videoPreview while
 * playing; it drives the time UI, the switch into scrub mode, the end of playback and throttled
 * mask captures, which copy the texture on the main thread and hand compositing to a single-thread
 * executor.
 */
package com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.media.AudioAttributes
import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.Gravity
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity

import androidx.activity.enableEdgeToEdge

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.R
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.FullscreenStillPreviewHolder
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.MaskPreviewCompositor
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.Media3VideoPlayer
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.PermissionUtils
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.PhUtils
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.handleInsets

import app.callbacks2.SeekBarListener
import app.callbacks2.VideoCompletionListener
import app.callbacks2.VideoErrorListener
import app.callbacks2.VideoLayoutChangeListener
import app.callbacks2.VideoPreparedListener
import app.callbacks2.FullscreenSkipClickListener
import app.callbacks2.BitmapDecodeTask
import app.callbacks2.MediaTransformUpdater
import callbacks.MaskCompositeTask

import format.TimeFormatter

import ads.interstitial.InterstitialAware

import video.export.FilterPreset
import video.export.MaskRegion

import java.util.concurrent.Executors

import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Keeps all playback state in public mutable fields, and the helper listener and task objects
 * receive this activity. Positions named ...Ms are in milliseconds. currentPositionMs, seekBar and
 * the time labels use output time, which starts at 0. The video player is seeked in source time,
 * which is trimStartMs plus the output position.
 */
class FullscreenVideoActivity : AppCompatActivity(), InterstitialAware {

    lateinit var videoPreview: TextureView
    lateinit var imagePreview: ImageView
    lateinit var maskEffectPreview: ImageView
    lateinit var blackPadOverlay: View
    lateinit var btnPlay: ImageView
    lateinit var btnMenu: ImageView
    lateinit var timeCurrent: TextView
    lateinit var timeTotal: TextView
    lateinit var seekBar: SeekBar
    lateinit var playbackControls: View
    lateinit var workspaceVideo: ViewGroup
    lateinit var mediaPreview: ViewGroup
    lateinit var mediaContent: ViewGroup

    /**
     * Null until onCreate's video path initializes a player; every use goes through ?., so image
     * and still modes run without one.
     */
    var videoPlayer: Media3VideoPlayer? = null

    /**
     * From is_video; false selects the image path, and hasMaskRegions requires it to be true.
     */
    @JvmField var isVideo = true
    /**
     * Length of the output timeline, from video_duration_seconds with a floor of one second;
     * maxPositionMs clamps positions to it.
     */
    var durationMs = 15000
    /**
     * Output aspect ratio parts, floored at 0.01 in onCreate so aspectX / aspectY never divides by
     * zero.
     */
    var aspectX = 9f
    var aspectY = 16f
    /**
     * true makes the video and image cover the preview box; false fits them inside it.
     */
    var shouldCrop = false
    /**
     * Where the cropped or fitted content sits in its spare room, 0 to 1 per axis; 0.5 centres it.
     */
    var cropOffsetX = 0.5f
    var cropOffsetY = 0.5f
    /**
     * Zoom in percent, clamped to 50..200 in onCreate; applyImageCrop multiplies its base scale by
     * it.
     */
    var cropZoomPercent = 100
    var rotationDegrees = 0
    /**
     * Display size of the source video, with width and height swapped for 90 or 270 degree
     * rotation; 0 means unknown, which keeps videoPreview invisible.
     */
    var videoWidth = 0
    var videoHeight = 0

    /**
     * Source position where output time 0 starts; negative extras become 0.
     */
    var trimStartMs = 0
    /**
     * Extra offset into the trimmed clip, used only for the first load, which starts at
     * trimStartMs plus this value.
     */
    var playbackPositionMs = 0
    var musicUri: Uri? = null
    var sourceUri: Uri? = null
    /**
     * Percent 0..100 applied to the video track, or to the music when music is chosen; see
     * applyVolumes.
     */
    var audioVolume = 100
    var filterPreset = FilterPreset.NONE
    var filterIntensity = 100
    var fromSavedProject = false
    var savedProjectId: String? = null

    /**
     * Source-time end of the trimmed clip; computeMusicLimit and computeVideoTargetMs treat
     * negatives as 0, and seekTo caps source seeks to it.
     */
    var trimEndMs = 0

    /**
     * progressRunnable stops rescheduling itself once this is true.
     */
    var released = false
    /**
     * Position on the output timeline, the value that timeCurrent and seekBar show.
     */
    @JvmField var currentPositionMs = 0
    @JvmField var playing = false

    /**
     * scrubbing is true while the part past the trimmed clip runs on the wall clock instead of the
     * video; scrubStartRealtime and scrubBaseMs record when that started and from which output
     * position.
     */
    var scrubbing = false
    var isUserSeeking = false
    var scrubStartRealtime = 0L
    var scrubBaseMs = 0

    var musicPlayer: MediaPlayer? = null
    /**
     * seekMusic seeks only when musicPrepared is true and musicDurationMs is positive;
     * releaseMusicPlayer resets both.
     */
    @JvmField var musicDurationMs = 0
    @JvmField var musicPrepared = false

    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Single thread that decodes filtered images off the main thread; shut down in onDestroy.
     */
    val bgExecutor = Executors.newSingleThreadExecutor()

    var stillBitmap: Bitmap? = null
    var showingStill = false
    @JvmField var cachedBitmap: Bitmap? = null

    /**
     * A separate single thread for mask compositing, so composite tasks run one at a time in
     * submission order.
     */
    val maskExecutor = Executors.newSingleThreadExecutor()
    /**
     * Taken from the mask_regions extra; an empty list turns off every mask step.
     */
    var maskRegions: List<MaskRegion> = emptyList()
    var maskBitmap: Bitmap? = null
    /**
     * Reused as the target of videoPreview.getBitmap while its size stays the same, so captures do
     * not allocate every time.
     */
    var frameBitmap: Bitmap? = null
    /**
     * Incremented for each dispatched capture, when the regions compile to nothing, and in
     * onDestroy. Each MaskCompositeTask receives the value current at dispatch, so only the newest
     * task still matches.
     */
    var maskRequestId = 0
    var maskCaptureInFlight = false
    /**
     * elapsedRealtime of the last dispatched capture; progressRunnable waits at least 80 ms after
     * it.
     */
    var lastMaskCaptureMs = 0L

    /**
     * Both outcomes of the permission request run the same method.
     */
    val savePermissionLauncher = PermissionUtils.createGalleryPermissionRequester(
        activity = this,
        permissions = PermissionUtils.writeStoragePermissions,
        onGranted = { restoreAudioSessionAndStartPlayback() },
        onDenied = { restoreAudioSessionAndStartPlayback() }
    )

    private fun restoreAudioSessionAndStartPlayback() {
    }

    /**
     * Reschedules itself on videoPreview every 100 ms while playing. In scrub mode it advances by
     * the wall clock and finishes at maxPositionMs. Otherwise it reads the player, and once the
     * source reaches computeVideoTargetMs it either enters scrub mode at the clip length or ends
     * playback.
     */
    val progressRunnable = object : Runnable {
        override fun run() {
            // The isInitialized check covers a tick that arrives before onCreate bound the views;
            // a released or paused state ends the loop without reposting.
            if (!this@FullscreenVideoActivity::videoPreview.isInitialized || released || !playing) return

            if (scrubbing) {
                // Example: scrubBaseMs 8000 and 2500 ms since startScrub gives 10500, capped at
                // maxPositionMs.
                val elapsed = (android.os.SystemClock.elapsedRealtime() - scrubStartRealtime).toInt()
                var pos = scrubBaseMs + elapsed
                val max = maxPositionMs()
                if (pos > max) pos = max
                currentPositionMs = pos
                updateTimeUi()

                if (currentPositionMs >= maxPositionMs()) {
                    finishPlayback()
                    return
                }
                videoPreview.postDelayed(this, 100L)
                return
            }

            val videoTarget = computeVideoTargetMs()
            // Reaching the target means the clip is used up; the target sits 100 ms before
            // trimEndMs when that end is in range.
            if (currentVideoPositionMs() >= videoTarget) {
                val musicLimit = computeMusicLimit()
                // Example: trimStartMs 2000, trimEndMs 10000 and durationMs 15000 give a limit of
                // 8000, so output 8000..15000 plays in scrub mode. When the clip covers the whole
                // duration, the limit equals maxPositionMs and playback finishes instead.
                if (musicLimit < maxPositionMs()) {
                    startScrub(musicLimit)
                    videoPreview.postDelayed(this, 100L)
                } else {
                    finishPlayback()
                }
                return
            }

            // Converts the source position to output time; for example, source 5300 with
            // trimStartMs 2000 shows 3300.
            currentPositionMs = (currentVideoPositionMs() - trimStartMs).coerceIn(0, maxPositionMs())
            updateTimeUi()
            // Live capture during playback runs at most once every 80 ms, is skipped while a
            // composite is pending, and runs only if some region has a strength other than 2.
            if (
                hasMaskRegions() &&
                maskRegions.any { it.strength != 2 } &&
                !scrubbing &&
                !maskCaptureInFlight &&
                android.os.SystemClock.elapsedRealtime() - lastMaskCaptureMs >= 80L
            ) {
                captureMaskPreview()
            }
            if (playing) {
                videoPreview.postDelayed(this, 100L)
            }
        }
    }

    /**
     * Calls PhUtils.skipNextActivityInterstitial before finishing.
     */
    val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            PhUtils.skipNextActivityInterstitial()
            finish()
        }
    }

    /**
     * Stops the tick loop and both players, then returns to output 0 through seekTo. Because
     * playing is already false, seekTo also moves the music to its start without restarting it.
     */
    fun finishPlayback() {
        videoPreview.removeCallbacks(progressRunnable)
        playing = false
        scrubbing = false

        // Errors from the music player are swallowed so that the video still pauses.
        try {
            musicPlayer?.let {
                if (it.isPlaying) it.pause()
            }
        } catch (_: Exception) {
        }

        if (isVideoPlaying()) {
            videoPlayer?.pause()
        }

        updatePlayButton(false)
        seekTo(0)
    }

    /**
     * Wraps the position by the music length so the track loops under a longer output; for
     * example, 70000 with a 30000 ms track seeks to 10000. Negative positions seek to 0. Nothing
     * happens before the player is prepared or when the duration is unknown.
     */
    fun seekMusic(positionMs: Int) {
        val player = musicPlayer
        if (player != null && musicPrepared) {
            if (musicDurationMs > 0) {
                val target = (if (positionMs < 0) 0 else positionMs) % musicDurationMs
                try {
                    player.seekTo(target)
                } catch (_: Exception) {
                }
            }
        }
    }

    /**
     * Moves the track to currentPositionMs before starting, so music resumed after a pause or seek
     * matches the timeline.
     */
    fun resumeMusic() {
        if (musicPrepared) {
            seekMusic(currentPositionMs)
            try {
                musicPlayer?.start()
            } catch (_: Exception) {
            }
        }
    }

    /**
     * Upper bound of output positions; a negative durationMs yields 0.
     */
    fun maxPositionMs(): Int = if (durationMs < 0) 0 else durationMs
    /**
     * Length of the trimmed clip in output time: trimEndMs minus trimStartMs, clamped to
     * 0..maxPositionMs. When it is below maxPositionMs, positions at or past it play in scrub mode
     * behind the black pad.
     */
    fun computeMusicLimit(): Int {
        var limit = trimEndMs - trimStartMs
        if (limit < 0) limit = 0
        val max = maxPositionMs()
        if (limit > max) limit = max
        return limit
    }

    /**
     * Source position where the video should stop: the output end mapped to source time, capped at
     * trimEndMs, and pulled 100 ms before trimEndMs when it reaches it. Example: durationMs 15000,
     * trimStartMs 2000 and trimEndMs 10000 give 17000, capped to 10000, then 9900. In that branch
     * the result never drops below trimStartMs.
     */
    fun computeVideoTargetMs(): Int {
        var target = maxPositionMs() + trimStartMs

        val trimEnd = if (trimEndMs < 0) 0 else trimEndMs
        if (target > trimEnd) target = trimEnd
        if (trimEnd > 0 && target >= trimEnd) {
            target = trimEnd - 100
            if (target < trimStartMs) target = trimStartMs
        }
        return target
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Edge-to-edge is enabled before super.onCreate and before the content view is set.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fullscreen)

        onBackPressedDispatcher.addCallback(this, backPressCallback)

        supportActionBar?.hide()

        // Without file_uri there is nothing to show, so the activity finishes at once.
        sourceUri = intent.getParcelableExtra("file_uri")
        if (sourceUri == null) {
            finish()
            return
        }

        isVideo = intent.getBooleanExtra("is_video", true)
        fromSavedProject = intent.getBooleanExtra("from_saved_project", false)
        savedProjectId = intent.getStringExtra("saved_project_id")
        val durationSeconds = intent.getIntExtra("video_duration_seconds", 15)
        // Values below one second count as one, so durationMs is at least 1000 here.
        durationMs = (if (durationSeconds < 1) 1 else durationSeconds) * 1000
        aspectX = intent.getFloatExtra("aspect_ratio_x", 9f).let { if (it < 0.01f) 0.01f else it }
        aspectY = intent.getFloatExtra("aspect_ratio_y", 16f).let { if (it < 0.01f) 0.01f else it }
        shouldCrop = intent.getBooleanExtra("should_crop", false)
        cropOffsetX = intent.getFloatExtra("crop_offset_x", 0.5f).coerceIn(0f, 1f)
        cropOffsetY = intent.getFloatExtra("crop_offset_y", 0.5f).coerceIn(0f, 1f)
        // Offsets are clamped to 0..1 and zoom to 50..200 percent, so the layout math never sees
        // values outside those ranges.
        cropZoomPercent = intent.getIntExtra("crop_zoom_percent", 100).coerceIn(50, 200)
        rotationDegrees = intent.getIntExtra("rotation_degrees", 0)

        trimStartMs = intent.getIntExtra("trim_start_ms", 0).let { if (it < 0) 0 else it }
        playbackPositionMs = intent.getIntExtra("playback_position_ms", 0).let { if (it < 0) 0 else it }
        musicUri = intent.getParcelableExtra("music_uri")
        audioVolume = intent.getIntExtra("audio_volume", 100).coerceIn(0, 100)
        filterPreset = FilterPreset.findByName(intent.getStringExtra("filter_preset"))
        filterIntensity = intent.getIntExtra("filter_intensity", 100).coerceIn(0, 100)
        // A missing extra yields an empty list, which turns off all mask work.
        maskRegions = intent
            .getParcelableArrayListExtra<MaskRegion>("mask_regions")
            ?: emptyList()

        videoPreview = findViewById(R.id.video_preview)
        imagePreview = findViewById(R.id.image_preview)
        maskEffectPreview = findViewById(R.id.mask_effect_preview)
        blackPadOverlay = findViewById(R.id.black_pad_overlay)
        btnPlay = findViewById(R.id.btn_play)
        btnMenu = findViewById(R.id.btn_menu)
        timeCurrent = findViewById(R.id.time_current)
        timeTotal = findViewById(R.id.time_total)
        seekBar = findViewById(R.id.seek_bar)
        playbackControls = findViewById(R.id.playback_controls)
        workspaceVideo = findViewById(R.id.workspace)
        mediaPreview = findViewById(R.id.media_preview)
        mediaContent = findViewById(R.id.media_content)

        handleInsets()

        findViewById<View>(R.id.btn_close).setOnClickListener(FullscreenSkipClickListener(this))

        // Only media opened from a saved project gets the options menu.
        if (fromSavedProject) {
            btnMenu.visibility = View.VISIBLE
            btnMenu.setOnClickListener {
                // Edit reopens EditorActivity with the source, type, aspect and rounded-up
                // duration, then closes this screen. Save asks for write permission through
                // savePermissionLauncher when it is missing.
                AppDialogHelper.showVideoOptionsPopup(
                    context = this,
                    anchor = it,
                    onEdit = {
                        startActivity(
                            Intent(this, EditorActivity::class.java).apply {
                                putExtra("file_uri", sourceUri)
                                putExtra("is_video", isVideo)
                                putExtra("aspect_ratio_x", aspectX)
                                putExtra("aspect_ratio_y", aspectY)
                                // Rounds up to whole seconds: 15001 ms becomes 16 and 15000 stays
                                // 15.
                                putExtra("video_duration_seconds", ((durationMs + 999) / 1000).coerceAtLeast(1))
                            }
                        )
                        finish()
                    },
                    onShare = {
                        sourceUri?.let { uri ->
                            MediaUtils.shareMedia(this, uri, AppCoreConfig.getShareMimeTypeFromUri(this, uri))
                        }
                    },
                    onSave = {
                        sourceUri?.let { uri ->
                            if (PermissionUtils.hasWriteStoragePermission(this)) MediaUtils.saveToGallery(this, uri)
                            else savePermissionLauncher.request()
                        }
                    },
                    onInfo = { sourceUri?.let { uri -> AppDialogHelper.showInfoDialog(this, uri) } },
                    onDelete = { MediaUtils.showDeleteConfirmation(this) }
                )
            }
        }

        // For images, a bitmap handed over through FullscreenStillPreviewHolder takes priority;
        // for videos the holder is cleared instead and nothing is taken.
        val stillCandidate = if (!isVideo) FullscreenStillPreviewHolder.take() else {
            FullscreenStillPreviewHolder.clear()
            null
        }
        if (stillCandidate != null) {
            // Still mode hides the controls and the video view and shows the bitmap in a container
            // sized to its aspect; onPause and startPlayback check showingStill.
            showingStill = true
            playbackControls.visibility = View.GONE
            videoPreview.visibility = View.GONE
            imagePreview.visibility = View.VISIBLE
            stillBitmap = stillCandidate

            // Clears any rotation, scale or offset on mediaContent so the still is shown
            // untransformed.
            if (::mediaContent.isInitialized) {
                mediaContent.rotation = 0f
                mediaContent.scaleX = 1f
                mediaContent.scaleY = 1f
                mediaContent.translationX = 0f
                mediaContent.translationY = 0f
            }
            imagePreview.scaleType = ImageView.ScaleType.FIT_XY
            imagePreview.setImageBitmap(stillCandidate)
            layoutMediaPreview(stillCandidate.width, stillCandidate.height)
            return
        }

        if (isVideo) {
            btnPlay.setOnClickListener {
                if (playing) pausePlayback() else startPlayback()
            }

            seekBar.setOnSeekBarChangeListener(SeekBarListener(this))

            // An existing music player is released first. The activity receives error, prepared
            // and completion callbacks through the listener wrappers. Preparation is asynchronous,
            // so playback can start before the track is ready.
            if (musicUri != null) {
                releaseMusicPlayer()
                try {
                    MediaPlayer().also { musicPlayer = it }.apply {
                        setAudioAttributes(
                            AudioAttributes.Builder()
                                .setUsage(AudioAttributes.USAGE_MEDIA)
                                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                                .build()
                        )
                        val musicUrl = musicUri?.path
                        // file URIs with a non-blank path are opened by path; any other URI is
                        // opened through the context's content resolver.
                        if (musicUri?.scheme == "file" && musicUrl != null && !musicUrl.isBlank()) {
                            setDataSource(musicUrl)
                        } else {
                            setDataSource(this@FullscreenVideoActivity, musicUri!!)
                        }
                        setOnErrorListener(VideoErrorListener(this@FullscreenVideoActivity))
                        setOnPreparedListener(VideoPreparedListener(this@FullscreenVideoActivity))
                        setOnCompletionListener(VideoCompletionListener(this@FullscreenVideoActivity, this@apply))
                        prepareAsync()
                    }
                } catch (e: Exception) {
                    // If creation or setDataSource throws, the player is dropped and volumes are
                    // reapplied; music is still chosen, so applyVolumes keeps the video muted.
                    releaseMusicPlayer()
                    applyVolumes()
                }
            }
            val videoUri = sourceUri!!
            imagePreview.visibility = View.GONE
            videoPreview.visibility = View.VISIBLE
            // Clipping on mediaPreview and the workspace keeps the oversized, translated
            // videoPreview of crop mode inside the box.
            mediaPreview.clipChildren = true
            mediaPreview.clipToPadding = true
            mediaPreview.clipToOutline = true
            workspaceVideo.clipChildren = true
            workspaceVideo.clipToPadding = true

            // Metadata fills videoWidth and videoHeight only while they are unknown. floorMod also
            // catches a rotation of -90. Any failure leaves both at 0.
            if (videoWidth <= 0 || videoHeight <= 0) {
                val mmr = MediaMetadataRetriever()
                try {
                    mmr.setDataSource(this, videoUri)
                    var w = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                        ?.toIntOrNull() ?: 0
                    var h = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
                        ?.toIntOrNull() ?: 0
                    val rot = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)
                        ?.toIntOrNull() ?: 0
                    if (Math.floorMod(rot, 180) == 90) {
                        w = h.also { h = w }
                    }
                    if (w > 0 && h > 0) {
                        videoWidth = w
                        videoHeight = h
                    }
                } catch (e: Exception) {
                } finally {
                    try {
                        mmr.release()
                    } catch (e: Exception) {
                    }
                }
            }
            // Builds the player before the TextureView is attached; if initialize fails, the
            // player is closed and videoPlayer stays null.
            if (videoPlayer == null) {
                val player = Media3VideoPlayer(
                    context = this,
                    listener = FullscreenPlayerListener(this)
                )
                if (!player.initialize()) {
                    player.close()
                } else {
                    videoPlayer = player
                }
            }
            videoPlayer?.attachTextureView(videoPreview)
            // The layout listener and the posted updateVideoSize size the preview once the
            // workspace has real dimensions.
            videoPreview.addOnLayoutChangeListener(VideoLayoutChangeListener(this))
            workspaceVideo.post { updateVideoSize(videoWidth, videoHeight) }
            // If no player exists at this point, another one is created; a failed initialize now
            // ends onCreate without loading anything.
            if (videoPlayer == null) {
                val player = Media3VideoPlayer(
                    context = this,
                    listener = FullscreenPlayerListener(this)
                )
                if (!player.initialize()) {
                    player.close()
                    return
                }
                videoPlayer = player
            }

            videoPlayer?.setFilter(filterPreset, filterIntensity)
            // Loads in source time; for example, trimStartMs 2000 plus playbackPositionMs 3000
            // starts at 5000.
            videoPlayer?.load(videoUri, trimStartMs + playbackPositionMs)
            return
        }

        playbackControls.visibility = View.GONE
        val imageUri = sourceUri!!
        videoPreview.visibility = View.GONE
        imagePreview.visibility = View.VISIBLE
        // Filtered images are decoded on bgExecutor, sized by the longer screen side clamped to
        // 720..2048; a 1080x2400 screen gives 2048. Unfiltered images go through Glide.
        if (!filterPreset.isNone && filterIntensity > 0) {
            val preset = filterPreset
            val intensity = filterIntensity
            val dm = resources.displayMetrics
            val maxDim = Math.max(dm.widthPixels, dm.heightPixels).coerceIn(720, 2048)
            bgExecutor.execute(
                BitmapDecodeTask(
                    activity = this,
                    uri = imageUri,
                    width = maxDim,
                    filter = preset,
                    flag = intensity
                )
            )
        } else {
            loadImagePreview(imageUri)
        }
    }

    override fun onPause() {
        // Stills and images have no playback to pause.
        if (isVideo && !showingStill) {
            pausePlayback()
        }
        super.onPause()
    }

    /**
     * Listeners are detached before reset and release so no callback reaches the activity during
     * teardown. Errors are ignored, and the fields return to their no-music state.
     */
    fun releaseMusicPlayer() {
        musicPlayer?.setOnPreparedListener(null)
        musicPlayer?.setOnCompletionListener(null)
        musicPlayer?.setOnErrorListener(null)
        try {
            musicPlayer?.reset()
        } catch (_: Exception) {
        }
        try {
            musicPlayer?.release()
        } catch (_: Exception) {
        }
        musicPlayer = null
        musicDurationMs = 0
        musicPrepared = false
    }

    /**
     * Shown once the music player failed and was released; the video track stays muted as music
     * was chosen.
     */
    fun showPlaybackError() {
        applyVolumes()
        Toast.makeText(this, R.string.toast_error_accessing_music, Toast.LENGTH_SHORT).show()
    }

    /**
     * Without music, the video plays at audioVolume and the music player is silent. With music
     * chosen, the video is muted and the music plays at audioVolume once prepared, and stays
     * silent before that. Example: audioVolume 60 gives 0.6.
     */
    fun applyVolumes() {
        val mediaFraction = audioVolume.coerceIn(0, 100) / 100f
        val bgEnabled = musicUri != null
        val bgReady = bgEnabled && musicPrepared
        try {
            if (!bgEnabled) {
                videoPlayer?.setVolume(mediaFraction)
                musicPlayer?.setVolume(0f, 0f)
            } else {
                videoPlayer?.setVolume(0f)
                musicPlayer?.setVolume(
                    if (bgReady) mediaFraction else 0f,
                    if (bgReady) mediaFraction else 0f
                )
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Sizes mediaPreview to the largest box of the image's aspect that fits the workspace.
     * Example: a 1080x1920 workspace and a 4000x3000 image give aspects 1.333 and 0.5625, so the
     * box is 1080x810. Retries on a post while the workspace has no size.
     */
    fun layoutMediaPreview(imageWidth: Int, imageHeight: Int) {
        if (imageWidth <= 0 || imageHeight <= 0) return

        val workspaceW = workspaceVideo.width
        val workspaceH = workspaceVideo.height
        if (workspaceW <= 0 || workspaceH <= 0) {
            workspaceVideo.post { layoutMediaPreview(imageWidth, imageHeight) }
            return
        }
        val imageAspect = imageWidth.toFloat() / imageHeight.toFloat()
        val targetAspect = workspaceW.toFloat() / workspaceH.toFloat()
        var containerWidth: Int
        var containerHeight: Int
        if (imageAspect > targetAspect) {
            containerWidth = workspaceW
            containerHeight = (workspaceW / imageAspect).roundToInt()
            if (containerHeight < 1) containerHeight = 1
        } else {
            containerHeight = workspaceH
            containerWidth = (workspaceH * imageAspect).roundToInt()
            if (containerWidth < 1) containerWidth = 1
        }
        val previewParams = mediaPreview.layoutParams
        previewParams.width = containerWidth
        previewParams.height = containerHeight
        mediaPreview.layoutParams = previewParams
    }

    /**
     * Same fit as layoutMediaPreview, but with the output aspect aspectX:aspectY instead of the
     * image's.
     */
    fun updateMediaPreviewAspect() {
        val workspaceW = workspaceVideo.width
        val workspaceH = workspaceVideo.height
        if (workspaceW <= 0 || workspaceH <= 0) {
            workspaceVideo.post { updateMediaPreviewAspect() }
            return
        }
        val targetAspect = workspaceW.toFloat() / workspaceH.toFloat()
        val previewAspect = aspectX / aspectY
        var boxWidth: Int
        var boxHeight: Int
        if (previewAspect > targetAspect) {
            boxWidth = workspaceW
            boxHeight = (workspaceW / previewAspect).roundToInt()
            if (boxHeight < 1) boxHeight = 1
        } else {
            boxHeight = workspaceH
            boxWidth = (workspaceH * previewAspect).roundToInt()
            if (boxWidth < 1) boxWidth = 1
        }
        val previewParams = mediaPreview.layoutParams
        previewParams.width = boxWidth
        previewParams.height = boxHeight
        mediaPreview.layoutParams = previewParams
    }

    /**
     * Records a positive size, boxes mediaPreview to the output aspect, lays out videoPreview
     * inside it when the video size is known, and posts applyMediaTransform. Example: 9:16 in a
     * 1080x2000 workspace has 0.5625 > 0.54, so the box is 1080x1920.
     */
    fun updateVideoSize(width: Int, height: Int) {
        if (width > 0 && height > 0) {
            videoWidth = width
            videoHeight = height
        }
        val workspaceW = workspaceVideo.width
        val workspaceH = workspaceVideo.height
        if (workspaceW <= 0 || workspaceH <= 0) {
            workspaceVideo.post { updateVideoSize(width, height) }
            return
        }
        val targetAspect = workspaceW.toFloat() / workspaceH.toFloat()
        val previewAspect = aspectX / aspectY
        var boxWidth: Int
        var boxHeight: Int
        if (previewAspect > targetAspect) {
            boxWidth = workspaceW
            boxHeight = (workspaceW / previewAspect).roundToInt()
            if (boxHeight < 1) boxHeight = 1
        } else {
            boxHeight = workspaceH
            boxWidth = (workspaceH * previewAspect).roundToInt()
            if (boxWidth < 1) boxWidth = 1
        }
        val previewParams = mediaPreview.layoutParams
        previewParams.width = boxWidth
        previewParams.height = boxHeight
        mediaPreview.layoutParams = previewParams
        // Refreshes the clip outline for the new box size.
        mediaPreview.invalidateOutline()
        if (videoWidth > 0 && videoHeight > 0) {
            layoutVideoPreview(boxWidth, boxHeight)
        }
        videoPreview.post { applyMediaTransform(true) }
    }

    /**
     * Sizes videoPreview to cover the box when cropping, or to fit inside it otherwise, always
     * centred. Example: a 1920x1080 video in a 1080x1920 box gives 3413x1920 with crop and
     * 1080x608 without.
     */
    fun layoutVideoPreview(boxWidth: Int, boxHeight: Int) {
        if (videoWidth > 0 && videoHeight > 0) {
            val videoAspect = videoWidth.toFloat() / videoHeight
            val boxAspect = boxWidth.toFloat() / boxHeight
            // Cropping fills the box; otherwise the whole frame fits inside it
            val matchHeight = if (shouldCrop) videoAspect > boxAspect else !(videoAspect > boxAspect)
            val targetWidth: Int
            val targetHeight: Int
            if (matchHeight) {
                targetWidth = (boxHeight * videoAspect).roundToInt().coerceAtLeast(1)
                targetHeight = boxHeight
            } else {
                targetWidth = boxWidth
                targetHeight = (boxWidth / videoAspect).roundToInt().coerceAtLeast(1)
            }
            val params = videoPreview.layoutParams as FrameLayout.LayoutParams
            // Layout params are reassigned only when something changed, which avoids a relayout on
            // every call.
            if (params.width != targetWidth || params.height != targetHeight || params.gravity != Gravity.CENTER) {
                params.width = targetWidth
                params.height = targetHeight
                params.gravity = Gravity.CENTER
                videoPreview.layoutParams = params
            }
            // The texture transform is reset to identity, so placement comes only from size and
            // translation.
            videoPreview.setTransform(Matrix())
            if (videoPreview.visibility != View.VISIBLE) {
                videoPreview.visibility = View.VISIBLE
            }
            // The offsets place the view's overflow (or, fitted, its free space) in the box; the
            // zoom's own pan on mediaContent composes with it. Example: overflowX 2333 with
            // cropOffsetX 0 shifts the view +1166.5, showing its left edge.
            val overflowX = targetWidth - boxWidth
            val overflowY = targetHeight - boxHeight
            videoPreview.translationX = (0.5f - cropOffsetX) * overflowX
            videoPreview.translationY = (0.5f - cropOffsetY) * overflowY
            return
        }
        // With no known video size the view stays invisible and untranslated.
        videoPreview.visibility = View.INVISIBLE
        videoPreview.setTransform(Matrix())
        videoPreview.translationX = 0f
        videoPreview.translationY = 0f
    }

    /**
     * Lays videoPreview out against mediaPreview's actual size, retrying on a post until
     * mediaPreview has one.
     */
    fun refreshVideoLayout() {
        val mediaW = mediaPreview.width
        val mediaH = mediaPreview.height
        if (mediaW > 0 && mediaH > 0) {
            layoutVideoPreview(mediaW, mediaH)
            return
        }
        mediaPreview.post { refreshVideoLayout() }
    }

    /**
     * Clears rotation and scale on mediaPreview, then runs MediaTransformUpdater at once if
     * mediaContent has a size, or after a post otherwise.
     */
    fun applyMediaTransform(checkLayout: Boolean) {
        mediaPreview.rotation = 0f
        mediaPreview.scaleX = 1f
        mediaPreview.scaleY = 1f

        val apply = MediaTransformUpdater(this, checkLayout)

        if (mediaContent.width != 0 && mediaContent.height != 0) {
            apply()
        } else {
            mediaContent.post { apply() }
        }
    }

    /**
     * Image counterpart of layoutVideoPreview, using the image matrix. The base scale covers
     * (crop) or fits, is multiplied by cropZoomPercent, and the offsets share out the leftover
     * space. Example: a 1080x1920 view and a 4000x3000 bitmap with crop at 100% give scale 0.64,
     * width 2560, tx = (1080-2560)*0.5 = -740. Returns early until the drawable and the view both
     * have a size.
     */
    fun applyImageCrop() {
        val drawable = imagePreview.drawable ?: return
        val vw = imagePreview.width.toFloat()
        val vh = imagePreview.height.toFloat()
        val bw = drawable.intrinsicWidth.toFloat()
        val bh = drawable.intrinsicHeight.toFloat()
        if (vw <= 0f || vh <= 0f || bw <= 0f || bh <= 0f) return

        val zoom = cropZoomPercent / 100f
        val baseScale = if (shouldCrop) Math.max(vw / bw, vh / bh) else Math.min(vw / bw, vh / bh)
        val scale = baseScale * zoom
        val scaledH = bh * scale
        val tx = (vw - bw * scale) * cropOffsetX
        val ty = (vh - scaledH) * cropOffsetY

        val matrix = Matrix()
        matrix.setScale(scale, scale)
        matrix.postTranslate(tx, ty)
        imagePreview.scaleType = ImageView.ScaleType.MATRIX
        imagePreview.imageMatrix = matrix
    }

    /**
     * Stops both executors and bumps maskRequestId first, then clears each view before recycling
     * the bitmap it shows.
     */
    override fun onDestroy() {
        bgExecutor.shutdownNow()
        maskExecutor.shutdownNow()
        maskRequestId++

        if (::videoPreview.isInitialized) {
            videoPreview.removeCallbacks(progressRunnable)
            // Pending ticks and mask captures are removed so that none runs against released
            // players or bitmaps.
            videoPreview.removeCallbacks(scheduleSyncTick)
        }
        if (::maskEffectPreview.isInitialized) {
            maskEffectPreview.setImageDrawable(null)
        }
        maskBitmap?.let { bitmap ->
            if (!bitmap.isRecycled) bitmap.recycle()
        }
        maskBitmap = null
        frameBitmap?.let { bitmap ->
            if (!bitmap.isRecycled) bitmap.recycle()
        }
        frameBitmap = null
        releaseMusicPlayer()
        videoPlayer?.close()
        videoPlayer = null
        if (::imagePreview.isInitialized) {
            imagePreview.setImageDrawable(null)
        }
        stillBitmap?.recycle()
        stillBitmap = null
        cachedBitmap?.let { bitmap ->
            if (!bitmap.isRecycled) bitmap.recycle()
        }
        cachedBitmap = null
        super.onDestroy()
    }

    /**
     * Returning false lets Glide set the drawable itself. The crop is posted so it runs after
     * that, because applyImageCrop reads imagePreview.drawable.
     */
    fun loadImagePreview(imageUri: Uri) {
        Glide.with(this)
            .load(imageUri)
            .listener(object : RequestListener<Drawable> {
                override fun onResourceReady(resource: Drawable?, model: Any, dataSource: DataSource): Boolean {
                    workspaceVideo.post { applyImageCrop() }
                    return false
                }

                override fun onLoadFailed(target: Target) {}
            })
            .into(imagePreview)
    }

    fun updatePlayButton(isPlaying: Boolean) {
        btnPlay.setImageResource(
            if (isPlaying) R.drawable.ic_pause else R.drawable.ic_play
        )
        btnPlay.contentDescription = getString(
            if (isPlaying) R.string.pause else R.string.play
        )
    }

    fun updateTimeUi() {
        // seekBar progress is in output ms, clamped the same way as the label.
        val position = currentPositionMs.coerceIn(0, maxPositionMs())
        timeCurrent.text = TimeFormatter.formatMs(position)
        seekBar.progress = position
    }

    /**
     * Does nothing before the overlay is bound.
     */
    fun setBlackPadVisible(visible: Boolean) {
        if (::blackPadOverlay.isInitialized) {
            blackPadOverlay.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    /**
     * Returns 0 when there is no player.
     */
    fun currentVideoPositionMs(): Int = videoPlayer?.getCurrentPositionMs() ?: 0

    fun isVideoPlaying(): Boolean = videoPlayer?.isPlaying() == true

    /**
     * Seeks to an output position. In the part past the clip, when the clip is shorter than the
     * output, the video is parked at computeVideoTargetMs behind the black pad, and while playing
     * the scrub clock restarts from target. Otherwise the video seeks to trimStartMs + target,
     * capped to 0..trimEndMs. The UI, a mask capture and the music follow.
     */
    fun seekTo(positionMs: Int) {
        val target = positionMs.coerceIn(0, maxPositionMs())
        currentPositionMs = target
        val musicLimit = computeMusicLimit()
        if (target >= musicLimit && musicLimit < maxPositionMs()) {
            if (isVideoPlaying()) videoPlayer?.pause()
            videoPlayer?.seekTo(computeVideoTargetMs())
            setBlackPadVisible(true)
            if (playing) startScrub(target) else scrubbing = false
        } else {
            scrubbing = false
            setBlackPadVisible(false)
            var videoSource = trimStartMs + target
            val videoRange = if (trimEndMs < 0) 0 else trimEndMs
            videoSource = videoSource.coerceIn(0, videoRange)
            videoPlayer?.seekTo(videoSource)
        }

        timeCurrent.text = TimeFormatter.formatMs(target)
        seekBar.progress = target
        scheduleSyncTick()

        // While paused the music is only moved, never started.
        if (!playing) {
            seekMusic(target)
            return
        }

        // While playing with music, the track is moved and started again if it had stopped.
        if (musicUri != null) {
            seekMusic(target)
            try {
                if (musicPlayer?.isPlaying != true) {
                    musicPlayer?.start()
                }
            } catch (_: Exception) {
            }
        }
    }

    /**
     * Runnable posted by the scheduleSyncTick function; inside that function the bare name refers
     * to this property.
     */
    val scheduleSyncTick = Runnable {
        captureMaskPreview()
    }

    /**
     * Debounces mask refreshes after seeks and pauses: any pending capture is dropped and a new
     * one is posted 60 ms later, so a burst of seeks yields a single capture.
     */
    fun scheduleSyncTick() {
        if (hasMaskRegions() && ::videoPreview.isInitialized) {
            videoPreview.removeCallbacks(scheduleSyncTick)
            videoPreview.postDelayed(scheduleSyncTick, 60L)
        }
    }

    /**
     * Masks apply only to video.
     */
    fun hasMaskRegions(): Boolean = isVideo && maskRegions.isNotEmpty()

    /**
     * Copies the current video frame into an outputW x outputH bitmap laid out like mediaPreview,
     * black wherever the video leaves gaps. Returns null when the texture is unavailable, memory
     * runs out, getBitmap throws or returns null, or MaskPreviewCompositor.isBlankFrameSample
     * accepts the sample.
     */
    private fun renderMaskBitmap(
        outputW: Int,
        outputH: Int,
        captureScale: Float,
        mediaW: Float,
        mediaH: Float
    ): Bitmap? {
        if (!videoPreview.isAvailable || videoPreview.width <= 0 || videoPreview.height <= 0) return null
        if (mediaW <= 0f || mediaH <= 0f) return null

        // The frame is grabbed at captureScale; for example, a 3413x1920 view at 0.6667 is grabbed
        // at 2275x1280.
        val frameW = (videoPreview.width * captureScale).roundToInt().coerceAtLeast(1)
        val frameH = (videoPreview.height * captureScale).roundToInt().coerceAtLeast(1)
        // frameBitmap is reused when the size matches; otherwise the old one is recycled and the
        // new one stored.
        val frame = frameBitmap?.takeIf { !it.isRecycled && it.width == frameW && it.height == frameH }
            ?: try {
                frameBitmap?.recycle()
                Bitmap.createBitmap(frameW, frameH, Bitmap.Config.ARGB_8888).also {
                    frameBitmap = it
                }
            } catch (_: OutOfMemoryError) {
                frameBitmap = null
                return null
            }
        val src = try {
            videoPreview.getBitmap(frame)
        } catch (_: Throwable) {
            return null
        }
        if (src == null || MaskPreviewCompositor.isBlankFrameSample(src)) return null

        val out = try {
            Bitmap.createBitmap(outputW, outputH, Bitmap.Config.ARGB_8888)
        } catch (_: OutOfMemoryError) {
            return null
        }
        val canvas = Canvas(out)
        canvas.drawColor(Color.BLACK)

        val matrix = Matrix().apply {
            // Scales the captured pixels back to view size, about 1/captureScale, then applies the
            // TextureView's own transform.
            val textureToBitmapSx = videoPreview.width / src.width.toFloat().coerceAtLeast(1f)
            val textureToBitmapSy = videoPreview.height / src.height.toFloat().coerceAtLeast(1f)
            setScale(textureToBitmapSx, textureToBitmapSy)
            postConcat(
                Matrix().also { videoPreview.getTransform(it) }
            )
        }

        // Map the texture view's content into the media preview's coordinate space
        val layoutMatrix = Matrix()
        var current: View? = videoPreview
        // Each step adds the view's own matrix and its position in its parent, climbing until
        // mediaPreview, so the crop translation and any transformed ancestors are included.
        while (current != null && current !== mediaPreview) {
            val viewMatrix = Matrix(current.matrix).apply {
                postTranslate(
                    (current.left - current.scrollX).toFloat(),
                    (current.top - current.scrollY).toFloat()
                )
            }
            layoutMatrix.postConcat(viewMatrix)
            current = current.parent as? View
        }
        matrix.postConcat(layoutMatrix)
        // Final scale from mediaPreview pixels to output pixels, for example 720/1080.
        matrix.postScale(outputW / mediaW, outputH / mediaH)

        canvas.drawBitmap(
            src,
            matrix,
            Paint(Paint.FILTER_BITMAP_FLAG)
        )
        return out
    }

    /**
     * Dispatches one mask composite: it captures at most 1280 px on the longer side, compiles the
     * regions for that size, renders the frame, and queues MaskCompositeTask with a fresh request
     * id. Returns silently when masks are off, the activity is ending or a composite is pending.
     */
    fun captureMaskPreview() {
        if (!hasMaskRegions() || isFinishing || isDestroyed || maskCaptureInFlight) return

        val mediaW = mediaPreview.width
        val mediaH = mediaPreview.height
        if (mediaW <= 0 || mediaH <= 0) {
            mediaPreview.post { captureMaskPreview() }
            return
        }

        // Example: mediaPreview 1080x1920 gives scale min(1, 1280/1920) = 0.6667 and output
        // 720x1280; previews up to 1280 px keep scale 1.
        val captureScale = min(1f, 1280f / max(mediaW, mediaH))
        val outputW = (mediaW * captureScale).roundToInt().coerceAtLeast(1)
        val outputH = (mediaH * captureScale).roundToInt().coerceAtLeast(1)
        val compiledRegions = maskRegions.mapNotNull { it.toRegion(outputW, outputH) }
        // When no region compiles, the overlay is hidden, its bitmap recycled, and the id bumped
        // so a pending result no longer matches.
        if (compiledRegions.isEmpty()) {
            maskRequestId++
            maskEffectPreview.setImageDrawable(null)
            maskEffectPreview.visibility = View.GONE
            maskBitmap?.let { bitmap ->
                if (!bitmap.isRecycled) bitmap.recycle()
            }
            maskBitmap = null
            return
        }
        // A failed render returns before the timestamp and the in-flight flag are set, so the next
        // tick can try again.
        val source = renderMaskBitmap(outputW, outputH, captureScale, mediaW.toFloat(), mediaH.toFloat()) ?: return
        lastMaskCaptureMs = android.os.SystemClock.elapsedRealtime()
        val requestId = ++maskRequestId
        // The flag blocks further captures here until it is cleared.
        maskCaptureInFlight = true
        maskExecutor.execute(
            MaskCompositeTask(source, compiledRegions, this, requestId)
        )
    }

    /**
     * Enters scrub mode: the video pauses at computeVideoTargetMs behind the black pad, and the
     * clock starts from the target clamped to musicLimit..maxPositionMs. Example: target 5000 with
     * limit 8000 starts at 8000.
     */
    fun startScrub(targetMs: Int) {
        if (isVideoPlaying()) videoPlayer?.pause()
        videoPlayer?.seekTo(computeVideoTargetMs())
        setBlackPadVisible(true)
        scrubbing = true

        var base = targetMs
        val musicLimit = computeMusicLimit()
        if (base < musicLimit) base = musicLimit
        val max = maxPositionMs()
        if (base > max) base = max
        scrubBaseMs = base
        scrubStartRealtime = android.os.SystemClock.elapsedRealtime()
        currentPositionMs = scrubBaseMs
        updateTimeUi()
    }

    /**
     * Starts from currentPositionMs. Past the clip it scrubs; otherwise it seeks the video to
     * source time and plays, resumes the music, and restarts the tick loop. Removing the callback
     * before posting keeps a single tick loop running.
     */
    private fun startPlayback() {
        playing = true
        var start = currentPositionMs
        val max = maxPositionMs()
        if (start > max) {
            start = max
            currentPositionMs = start
        }

        val musicLimit = computeMusicLimit()
        if (musicLimit < max && start >= musicLimit) {
            startScrub(start)
            updatePlayButton(true)
            videoPreview.removeCallbacks(progressRunnable)
            videoPreview.post(progressRunnable)
            return
        }

        scrubbing = false
        setBlackPadVisible(false)

        if (isVideo && !showingStill && videoPlayer != null) {
            // A player that is already playing is neither re-seeked nor restarted.
            if (!isVideoPlaying()) {
                videoPlayer?.setFilter(filterPreset, filterIntensity)
                videoPlayer?.seekTo(trimStartMs + start)
                videoPlayer?.play()
            }
        }

        if (musicUri != null) {
            resumeMusic()
        }

        updatePlayButton(true)
        videoPreview.removeCallbacks(progressRunnable)
        videoPreview.post(progressRunnable)
    }

    /**
     * Stops the ticks and the music, then freezes currentPositionMs from the scrub clock or from
     * the player, and schedules a mask capture for the paused frame. Returns at once before the
     * views are bound.
     */
    fun pausePlayback() {
        if (!::videoPreview.isInitialized) return
        videoPreview.removeCallbacks(progressRunnable)
        playing = false
        try {
            musicPlayer?.let {
                if (it.isPlaying) it.pause()
            }
        } catch (_: Exception) {
        }

        if (scrubbing) {
            // Same clock formula as progressRunnable, so pausing in scrub mode keeps the elapsed
            // time.
            currentPositionMs = (scrubBaseMs + (android.os.SystemClock.elapsedRealtime() - scrubStartRealtime).toInt())
                .coerceIn(0, maxPositionMs())
            scrubbing = false
        } else if (isVideoPlaying()) {
            videoPlayer?.pause()
            currentPositionMs = (currentVideoPositionMs() - trimStartMs).coerceIn(0, maxPositionMs())
        }
        updatePlayButton(false)
        updateTimeUi()
        scheduleSyncTick()
    }
}
