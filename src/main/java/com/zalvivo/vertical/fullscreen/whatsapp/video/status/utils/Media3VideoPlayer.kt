/*
 * Wraps a Media3 ExoPlayer so callers on any thread can load, play, pause, seek and filter one
 * video, while every player call runs on the main looper through runOnMain. Player events arrive
 * at an inner Player.Listener, which refreshes cached position, duration, size and playing state
 * and forwards events to the caller's Listener, so getters called off the main thread read those
 * caches. Filters become Media3 video effects, and switching the effect pipeline on or off after
 * preparation releases the player and rebuilds it from the remembered URI, position, volume,
 * texture view and play state. initialize must run before load, attachTextureView or play, because
 * each of those does nothing without a player, and close releases everything once.
 */
package com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.TextureView
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.BasePlayer
import androidx.media3.common.Effect
import androidx.media3.common.VideoSize
import androidx.media3.common.MediaItem
import androidx.media3.common.util.Assertions
import video.export.FilterPreset
import java.io.Closeable
import java.util.concurrent.atomic.AtomicBoolean
import androidx.media3.exoplayer.ExoPlayerImpl
import androidx.media3.exoplayer.ExoPlayer

class Media3VideoPlayer(
    context: Context,
    private val listener: Listener,
) : Closeable {

    /**
     * Every callback here is invoked on the main looper, either from the player's listener or from
     * code run by runOnMain, and none is invoked after close. onFirstFrameRendered has an empty
     * default, so implementers may leave it out.
     */
    interface Listener {
        /**
         * durationMs is 0 when the player reports an unknown duration, and the sizes are 0 if
         * neither the file metadata nor the player has supplied a size yet.
         */
        fun onPrepared(durationMs: Int, videoWidth: Int, videoHeight: Int)
        fun onVideoSizeChanged(videoWidth: Int, videoHeight: Int)
        fun onError(message: String?)
        fun onCompletion()
        fun onFirstFrameRendered() {}
    }

    /**
     * Only the application context is kept, so neither the player nor the metadata retriever holds
     * on to the context that was passed in.
     */
    private val appContext = context.applicationContext
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Atomic because close and the public methods may be called from any thread. Once it is set,
     * runOnMain drops queued work and notifyError stays silent.
     */
    private val closed = AtomicBoolean(false)

    private var player: ExoPlayer? = null
    /**
     * The last URI given to load. Rebuild and error recovery recreate playback from it and do
     * nothing while it is null.
     */
    private var pendingMediaUri: Uri? = null
    private var attachedTextureView: TextureView? = null

    /**
     * These caches are written on the main thread and returned by getters, so callers on other
     * threads see the most recent value seen on the main thread.
     */
    private var cachedPositionMs = 0
    private var cachedDurationMs = 0
    private var cachedWidth = 0
    private var cachedHeight = 0
    /**
     * Limits onPrepared to once per load. load resets it, and a rebuild carries it over so the
     * same media is not reported again.
     */
    private var preparedNotified = false
    private var cachedPlaying = false
    /**
     * True only while the current player instance has had setVideoEffects called on it. It is
     * cleared whenever that instance is released.
     */
    private var effectsPipelineInitialized = false

    /**
     * The active values are the requested filter, and the applied values are what was last pushed
     * to the player. When they differ, setFilter and applyEffectsOnMain push the filter again.
     */
    private var activePreset: FilterPreset = FilterPreset.NONE
    private var activeIntensity: Int = 100
    private var appliedPreset: FilterPreset = FilterPreset.NONE
    private var appliedIntensity: Int = 100
    /**
     * Kept between calls so setFilter can pass the same instances to createStableGraph again. They
     * are dropped on error, on release, or when no effect is wanted, and buildEffectsList then
     * creates fresh ones.
     */
    private var activeBlurEffect: LiveBlurEffect? = null
    private var activeArtisticEffect: LiveVideoFilterEffect? = null
    /**
     * Flips after every redraw, so repeated redraws of a paused frame move back and forth around
     * one spot instead of drifting.
     */
    private var nudgeForward = true

    private val playerListener = object : Player.Listener {

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            cachedPlaying = isPlaying
        }

        override fun onPlayerError(error: PlaybackException) {
            Log.e(TAG, "Media3 playback failed", error)
            // A null player means the instance is being released or rebuilt, so errors from it are
            // not reported.
            if (player != null && !closed.get()) {
                notifyError(error.message ?: "Unable to play video")
            }
        }

        override fun onRenderedFirstFrame() {
            if (closed.get()) return
            listener.onFirstFrameRendered()
        }

        override fun onPlaybackStateChanged(state: Int) {
            when (state) {
                // Ready.
                3 -> {
                    // The player can become ready again after every seek or rebuffer, but
                    // notifyPreparedIfReady reports only the first time for each load.
                    notifyPreparedIfReady()
                }

                // Ended.
                4 -> {
                    cachedPlaying = false
                    if (!closed.get()) listener.onCompletion()
                }
            }
        }

        // Sizes with a zero side are not forwarded. The readiness check afterwards means
        // onPrepared carries whichever size is cached by then.
        override fun onVideoSizeChanged(videoSize: VideoSize) {
            updateVideoSize(videoSize)
            if (cachedWidth > 0 && cachedHeight > 0 && !closed.get()) {
                listener.onVideoSizeChanged(cachedWidth, cachedHeight)
            }
            notifyPreparedIfReady()
        }
    }

    /**
     * Does nothing and returns true if a player already exists. It returns false after close or
     * when construction throws, and a construction failure is also reported through onError.
     */
    private fun initializeOnMain(): Boolean {
        if (closed.get()) return false
        if (player != null) return true
        return try {
            val builder = ExoPlayer.Builder(appContext)
            // A builder may only build a single player.
            Assertions.checkState(!builder.buildCalled)
            builder.buildCalled = true
            player = ExoPlayerImpl(builder).apply {
                // Start paused; playback only begins on play().
                setPlayWhenReady(false)
                listeners.add(playerListener)
            }
            true
        } catch (e: Throwable) {
            Log.e(TAG, "Media3 player initialization failed", e)
            notifyError(e.message ?: "Unable to initialize video player")
            false
        }
    }

    fun play() {
        runOnMain {
            player?.let {
                // Recovery rebuilds the player, so the next line reads the player field again
                // instead of using it, which would point at the released instance.
                if ((it as ExoPlayerImpl).playerError != null) recoverFromErrorOnMain()
                (player as ExoPlayerImpl?)?.setPlayWhenReady(true)
            }
        }
    }

    fun pause() {
        runOnMain {
            (player as ExoPlayerImpl?)?.setPlayWhenReady(false)
            // Cleared right away, so isPlaying called off the main thread reports the pause
            // without waiting for onIsPlayingChanged.
            cachedPlaying = false
        }
    }

    fun seekTo(positionMs: Int) {
        // Negative positions are clamped, so seekTo(-500) seeks to 0. The cache is updated even
        // when no player exists, so getCurrentPositionMs reports the requested spot.
        val safePosition = positionMs.coerceAtLeast(0)
        runOnMain {
            cachedPositionMs = safePosition
            player?.let {
                if ((it as ExoPlayerImpl).playerError != null) recoverFromErrorOnMain()
                (player as BasePlayer?)?.seekTo(safePosition.toLong())
            }
        }
    }

    fun setVolume(volume: Float) {
        // Out-of-range values are clamped, so 1.5f becomes 1f and -0.2f becomes 0f.
        val safeVolume = volume.coerceIn(0f, 1f)
        runOnMain { (player as ExoPlayerImpl?)?.setVolume(safeVolume) }
    }

    /**
     * The requested values are stored on the caller's thread and compared with the applied ones on
     * the main thread. Intensity is clamped, so 150 becomes 100, and an intensity of 0 counts as
     * no filter.
     */
    fun setFilter(preset: FilterPreset, intensity: Int) {
        activePreset = preset
        activeIntensity = intensity.coerceIn(0, 100)
        runOnMain {
            val needsInit = preset != appliedPreset
            val needsInt = activeIntensity != appliedIntensity
            val wantsEffects = !preset.isNone && activeIntensity > 0
            if (needsInit || needsInt || (!effectsPipelineInitialized && wantsEffects)) {
                // An in-place update needs the pipeline already active on this player, an effect
                // still wanted, and both effect instances present. The list that createStableGraph
                // returns is not handed to the player on this path, and a paused frame is then
                // redrawn.
                val canUpdateInPlace = effectsPipelineInitialized && wantsEffects &&
                        activeBlurEffect != null && activeArtisticEffect != null
                if (canUpdateInPlace) {
                    LiveVideoFilterEffects.createStableGraph(
                        activeBlurEffect!!,
                        activeArtisticEffect!!,
                        activePreset,
                        activeIntensity,
                    )
                    appliedPreset = activePreset
                    appliedIntensity = activeIntensity
                    player?.let { redrawPausedFrameOnMain(it) }
                } else {
                    // This covers the first activation, turning a filter off, and a lost effect
                    // instance. For example, moving from intensity 60 to 0 with the pipeline
                    // active gives an empty list, which rebuilds the player without effects.
                    applyEffectsOnMain(forcePipelineRebuild = true)
                }
            }
        }
    }

    /**
     * setFilter already applies changes immediately, either inline or posted, so there is nothing
     * to flush.
     */
    fun flushPendingFilter() = Unit

    /**
     * On the main thread it reads the live position and clamps it into Int range. On other threads
     * it returns the last cached value.
     */
    fun getCurrentPositionMs(): Int {
        val current = player
        if (Looper.myLooper() == Looper.getMainLooper() && current != null) {
            cachedPositionMs = (current as ExoPlayerImpl).currentPosition
                .coerceAtLeast(0L)
                .coerceAtMost(Int.MAX_VALUE.toLong())
                .toInt()
        }
        return cachedPositionMs
    }

    /**
     * Written only by notifyPreparedIfReady. It stays 0 until the player is ready, and also when
     * the duration is unknown.
     */
    fun getDurationMs(): Int = cachedDurationMs

    /**
     * Recomputed from the player on the main thread. Other threads get the cached flag kept by the
     * listener, pause and release.
     */
    fun isPlaying(): Boolean {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Playing means ready, set to play and not suppressed.
            cachedPlaying = (player as ExoPlayerImpl?).let {
                it != null &&
                        it.playbackState == 3 &&
                        it.playWhenReady &&
                        it.playbackSuppressionReason == 0
            }
        }
        return cachedPlaying
    }

    /**
     * Does nothing after close. The remembered view is cleared even when no player exists, so a
     * later rebuild will not reattach it.
     */
    fun detachTextureView() {
        runOnMain(
            onClosed = {},
            onRunning = {
                val textureView = attachedTextureView
                attachedTextureView = null
                val current = player ?: return@runOnMain
                if (textureView != null) {
                    // Any failure while clearing the output is logged instead of propagating to
                    // the caller.
                    runCatching {
                        val exoPlayer = current as ExoPlayerImpl
                        exoPlayer.verifyApplicationThread()
                        // Only clear the video output if this view is still the player's target.
                        if (textureView === exoPlayer.textureView) {
                            exoPlayer.verifyApplicationThread()
                            exoPlayer.removeSurfaceCallbacks()
                            exoPlayer.setVideoOutputInternal(null)
                            exoPlayer.maybeNotifySurfaceSizeChanged(0, 0)
                        }
                    }.onFailure { e ->
                        Log.w(TAG, "Clearing Media3 TextureView failed", e)
                    }
                }
            },
        )
    }

    /**
     * compareAndSet makes only the first call do anything. Off the main thread the release is
     * posted, but the closed flag already makes queued runOnMain tasks take their onClosed branch.
     */
    override fun close() {
        if (!closed.compareAndSet(false, true)) return
        if (Looper.myLooper() == Looper.getMainLooper()) {
            releaseOnMain()
        } else {
            mainHandler.post { releaseOnMain() }
        }
    }

    /**
     * Effects are set directly only while the player is idle or load is about to prepare it.
     * Switching effects on for the first time on a player that is already prepared needs a
     * rebuild, and switching them off while active needs one too.
     */
    private fun applyEffectsOnMain(forcePipelineRebuild: Boolean, preparing: Boolean = false) {
        val current = player ?: return
        try {
            val effects = buildEffectsList()
            if (effects.isNotEmpty()) {
                if (!effectsPipelineInitialized) {
                    // State 1 is idle, where effects can still be set before preparing.
                    if (preparing || (current as ExoPlayerImpl).playbackState == 1) {
                        (current as ExoPlayerImpl).setVideoEffects(effects)
                        effectsPipelineInitialized = true
                        appliedPreset = activePreset
                        appliedIntensity = activeIntensity
                    } else {
                        rebuildPlaybackOnMain(activateEffects = true)
                    }
                    return
                }
                // The shown callers always pass true, so setVideoEffects runs whenever the
                // pipeline is already active and effects are wanted.
                val changed = forcePipelineRebuild ||
                        activePreset != appliedPreset ||
                        activeIntensity != appliedIntensity
                if (changed) {
                    (current as ExoPlayerImpl).setVideoEffects(effects)
                    appliedPreset = activePreset
                    appliedIntensity = activeIntensity
                }
                redrawPausedFrameOnMain(current)
            } else {
                appliedPreset = activePreset
                appliedIntensity = activeIntensity
                if (effectsPipelineInitialized) {
                    rebuildPlaybackOnMain(activateEffects = false)
                }
            }
        } catch (e: Throwable) {
            Log.e(TAG, "Applying live filter ${activePreset.name} failed", e)
            activeBlurEffect = null
            activeArtisticEffect = null
            runCatching {
                if (effectsPipelineInitialized) rebuildPlaybackOnMain(activateEffects = false)
            }
            notifyError(e.message ?: "Unable to apply video filter")
        }
    }

    /**
     * Has side effects: it clears the effect instances when no effect is wanted, and otherwise
     * creates each one once and reuses it on later calls.
     */
    private fun buildEffectsList(): List<Effect> {
        val preset = activePreset
        val intensity = activeIntensity
        return if (preset.isNone || intensity <= 0) {
            activeBlurEffect = null
            activeArtisticEffect = null
            emptyList()
        } else {
            val blurEffect = activeBlurEffect ?: LiveBlurEffect().also { activeBlurEffect = it }
            val artisticEffect = activeArtisticEffect
                ?: LiveVideoFilterEffect(FilterPreset.GRAYSCALE, 0f).also {
                    activeArtisticEffect = it
                }
            LiveVideoFilterEffects.createStableGraph(
                blurEffect,
                artisticEffect,
                preset,
                intensity,
            )
        }
    }

    // Seeks by one step, alternating direction, so a paused player renders its current frame again.
    private fun redrawPausedFrameOnMain(current: ExoPlayer) {
        // Redraws only a paused, prepared player without an error that has media. A seek while
        // playing or idle would gain nothing.
        if ((current as ExoPlayerImpl).currentTimeline.windowCount == 0) return
        if (current.playbackState == 1 || current.playWhenReady ||
                current.playerError != null) return
        var position = current.currentPosition.coerceAtLeast(0L)
        val duration = current.duration
        // Long.MIN_VALUE + 1 marks an unknown duration.
        val nearEnd = duration != Long.MIN_VALUE + 1 &&
                position + FRAME_REDRAW_NUDGE_MS >= duration
        // With nudgeForward set, 5000 ms in a 10000 ms clip seeks to 5001 and the next call seeks
        // back to 5000. At 9999 ms nearEnd holds, so it steps back to 9998. At 0 ms it always
        // steps forward, because 0 is below the 1 ms step.
        position = if (nudgeForward && !nearEnd || position < FRAME_REDRAW_NUDGE_MS) {
            position + FRAME_REDRAW_NUDGE_MS
        } else {
            position - FRAME_REDRAW_NUDGE_MS
        }
        nudgeForward = !nudgeForward
        cachedPositionMs = position.coerceAtMost(Int.MAX_VALUE.toLong()).toInt()
        (current as BasePlayer).seekTo(position)
    }

    /**
     * The player is reused for each new URI. All caches are reset, so stale duration and size from
     * the previous media are never reported.
     */
    fun load(uri: Uri, startPositionMs: Int = 0) {
        runOnMain {
            val current = player ?: return@runOnMain
            preparedNotified = false
            cachedPositionMs = startPositionMs.coerceAtLeast(0)
            cachedDurationMs = 0
            cachedWidth = 0
            cachedHeight = 0
            pendingMediaUri = uri
            // The sizes were just zeroed, so the probe always reads metadata here. It runs on the
            // main thread and lets the caller get a size before the player decodes anything.
            probeVideoSizeFromMetadata(uri)
            if (cachedWidth > 0 && cachedHeight > 0 && !closed.get()) {
                listener.onVideoSizeChanged(cachedWidth, cachedHeight)
            }
            (current as BasePlayer).setMediaItem(MediaItem.fromUri(uri), cachedPositionMs.toLong())
            // Effects are set before prepare, so a filter chosen earlier applies to the new media
            // without a rebuild.
            applyEffectsOnMain(forcePipelineRebuild = true, preparing = true)
            (current as ExoPlayerImpl).prepare()
            current.setPlayWhenReady(false)
        }
    }

    /**
     * Captures position, play state, volume, texture view and prepared flag from the old player,
     * then releases it and restores them on a new instance. It returns early without a URI, or
     * when a new player cannot be created after close.
     */
    private fun rebuildPlaybackOnMain(activateEffects: Boolean) {
        val uri = pendingMediaUri ?: return
        val textureView = attachedTextureView
        val oldPlayer = player
        if (oldPlayer != null) {
            cachedPositionMs = (oldPlayer as ExoPlayerImpl).currentPosition
                .coerceAtLeast(0L)
                .coerceAtMost(Int.MAX_VALUE.toLong())
                .toInt()
        }
        val position = cachedPositionMs.coerceAtLeast(0)
        val shouldPlay = (oldPlayer as ExoPlayerImpl?)?.playWhenReady == true
        // Current volume of the old player.
        val volume = if (oldPlayer != null) {
            (oldPlayer as ExoPlayerImpl).verifyApplicationThread()
            oldPlayer.volume
        } else {
            1f
        }
        val wasPrepared = preparedNotified

        // The texture view was copied to a local first, because releasing the old instance here
        // keeps the field but the new instance must be attached to it again.
        releasePlayerInstanceOnMain(clearAttachedTexture = false)
        if (!initializeOnMain()) return
        val current = player ?: return
        if (textureView != null) {
            attachedTextureView = textureView
            (current as ExoPlayerImpl).setVideoTextureView(textureView)
        }
        (current as ExoPlayerImpl).setVolume(volume)
        // Restored so that the new instance reaching ready does not send a second onPrepared for
        // the same media.
        preparedNotified = wasPrepared
        (current as BasePlayer).setMediaItem(MediaItem.fromUri(uri), position.toLong())
        if (activateEffects) {
            current.setVideoEffects(buildEffectsList())
            effectsPipelineInitialized = true
        } else {
            effectsPipelineInitialized = false
            activeArtisticEffect = null
        }
        appliedPreset = activePreset
        appliedIntensity = activeIntensity
        current.prepare()
        current.setPlayWhenReady(shouldPlay)
        if (!shouldPlay) {
            current.setPlayWhenReady(false)
            // A paused rebuild with effects would otherwise show an unfiltered or blank frame
            // until the next seek or play.
            if (activateEffects) redrawPausedFrameOnMain(current)
        }
    }

    /**
     * The effect instances are discarded and the player is rebuilt with effects only if the
     * current preset and intensity still want them. A failed rebuild is reported through onError.
     */
    private fun recoverFromErrorOnMain() {
        if (pendingMediaUri == null) return
        Log.w(TAG, "Recovering Media3 player after error", (player as ExoPlayerImpl?)?.playerError)
        runCatching {
            activeBlurEffect = null
            activeArtisticEffect = null
            rebuildPlaybackOnMain(activateEffects = buildEffectsList().isNotEmpty())
        }.onFailure { error ->
            Log.e(TAG, "Media3 recovery failed", error)
            notifyError(error.message ?: "Unable to recover video playback")
        }
    }

    /**
     * Missing or unparseable values become 0 and leave the caches untouched. floorMod maps
     * rotations of 90, 270 and -90 to 90, so a 1920x1080 file rotated 90 is cached as 1080x1920.
     */
    private fun probeVideoSizeFromMetadata(uri: Uri) {
        if (cachedWidth > 0 && cachedHeight > 0) return
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(appContext, uri)
            var width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                ?.toIntOrNull()
                ?: 0
            var height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
                ?.toIntOrNull()
                ?: 0
            val rotationDegrees = retriever.extractMetadata(
                MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION,
            )
                ?.toIntOrNull()
                ?: 0
            if (Math.floorMod(rotationDegrees, 180) == 90) {
                val originalWidth = width
                width = height
                height = originalWidth
            }
            if (width > 0 && height > 0) {
                cachedWidth = width
                cachedHeight = height
            }
        } catch (e: Exception) {
            Log.w(TAG, "Unable to probe video size from metadata", e)
        } finally {
            // A failure to release is ignored so it cannot hide the probe result or throw out of
            // load.
            try {
                retriever.release()
            } catch (e: Exception) {
                // The retriever is discarded either way.
            }
        }
    }

    /**
     * Sizes with a zero side are ignored, so a size already probed from metadata stays in place.
     */
    private fun updateVideoSize(videoSize: VideoSize) {
        var width = videoSize.width
        var height = videoSize.height
        if (width > 0 && height > 0) {
            // The rotation here is always 0, so the sides are never swapped.
            if (Math.floorMod(0, 180) == 90) {
                val originalWidth = width
                width = height
                height = originalWidth
            }
            cachedWidth = width
            cachedHeight = height
        }
    }

    /**
     * Reports at most once per load, and only in the ready state. For example, a duration of 12345
     * ms is cached as 12345, and an unknown duration as 0.
     */
    private fun notifyPreparedIfReady() {
        val current = player ?: return
        if (preparedNotified || (current as ExoPlayerImpl).playbackState != 3) return
        preparedNotified = true
        val duration = current.duration
        // Long.MIN_VALUE + 1 marks an unknown duration.
        cachedDurationMs = if (duration == Long.MIN_VALUE + 1) {
            0
        } else {
            duration
                .coerceAtLeast(0L)
                .coerceAtMost(Int.MAX_VALUE.toLong())
                .toInt()
        }
        listener.onPrepared(cachedDurationMs, cachedWidth, cachedHeight)
    }

    private fun notifyError(message: String?) {
        if (!closed.get()) listener.onError(message)
    }

    private fun releaseOnMain() = releasePlayerInstanceOnMain(clearAttachedTexture = true)

    /**
     * The player field is cleared before release, so callbacks raised during release see no
     * player. A failure to remove the listener is logged and release is still attempted, and
     * cachedPlaying is cleared even if release throws.
     */
    private fun releasePlayerInstanceOnMain(clearAttachedTexture: Boolean) {
        activeBlurEffect = null
        activeArtisticEffect = null
        effectsPipelineInitialized = false
        if (clearAttachedTexture) {
            attachedTextureView = null
        }
        val current = player
        player = null
        if (current != null) {
            runCatching {
                (current as ExoPlayerImpl).removeListener(playerListener)
            }.onFailure { error ->
                Log.w(TAG, "Removing Media3 listener failed", error)
            }
            try {
                (current as ExoPlayerImpl).release()
            } catch (error: Throwable) {
                Log.w(TAG, "Media3 player release failed", error)
            } finally {
                cachedPlaying = false
            }
        }
    }

    /**
     * Runs the block inline when already on the main thread and posts it otherwise. Posted blocks
     * check closed again when they run, and a post that fails falls back to onClosed.
     */
    private fun runOnMain(
        onClosed: () -> Unit = {},
        onRunning: () -> Unit,
    ) {
        if (closed.get()) {
            onClosed()
            return
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            onRunning()
            return
        }
        val posted = mainHandler.post {
            if (closed.get()) onClosed() else onRunning()
        }
        if (!posted) onClosed()
    }

    private companion object {
        const val TAG = "Media3VideoPlayer"
        /**
         * The size of the seek step used to redraw a paused frame.
         */
        const val FRAME_REDRAW_NUDGE_MS = 1L
    }

    /**
     * Ignored when no player exists. The view is remembered so a rebuild can attach it to the new
     * instance.
     */
    fun attachTextureView(textureView: TextureView) {
        runOnMain(
            onClosed = {},
            onRunning = {
                val current = player ?: return@runOnMain
                attachedTextureView = textureView
                (current as ExoPlayerImpl).setVideoTextureView(textureView)
            },
        )
    }

    /**
     * Off the main thread it returns true before the player exists, so a creation failure then
     * arrives only through onError. Calls made meanwhile are posted to the same handler, so they
     * run after the player is created.
     */
    fun initialize(): Boolean {
        if (closed.get()) return false
        return if (Looper.myLooper() == Looper.getMainLooper()) {
            initializeOnMain()
        } else {
            mainHandler.post { if (!closed.get()) initializeOnMain() }
            true
        }
    }
}
