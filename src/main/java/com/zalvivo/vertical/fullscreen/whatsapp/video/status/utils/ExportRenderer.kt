/*
 * Tracks one export render at a time under a caller-chosen token and reports its outcome to a
 * single listener. start sends video work to VideoEncoder and photo work to a single-thread
 * executor. Both paths end in onRenderFinished, which records a saved project on the executor and
 * then publishes Done or Failed on the main thread. currentToken, state and listener are shared
 * across these steps. A result whose token no longer matches currentToken is dropped, so a later
 * start supersedes an earlier one.
 */
package com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils

import android.content.Context
import android.os.Handler
import android.os.Looper
import timber.log.Timber
import video.export.ExportParams
import java.io.File
import java.util.concurrent.Executors

object ExportRenderer {

    private const val TAG = "ExportRenderer"

    sealed interface State {
        object Running : State
        data class Done(val outputPath: String, val projectId: String?) : State
        object Failed : State
    }

    fun interface Listener {
        fun onRenderStateChanged(state: State)
    }

    private val mainHandler = Handler(Looper.getMainLooper())
    private val executor = Executors.newSingleThreadExecutor()

    private var currentToken: String? = null
    private var state: State? = null
    private var listener: Listener? = null

    fun start(context: Context, token: String, params: ExportParams) {
        val isVideo = params.isVideo
        // A repeated start for the token already tracked does nothing, whether that render is
        // running, done or failed.
        if (currentToken == token && state != null) return
        // Only video renders are checked for an empty trim range.
        if (isVideo && params.computeEndMs() <= params.trimStartMs) {
            Timber.tag(TAG).w("Render skipped token=%s video=%b trim=%d..%d (effectiveEnd=%d)",
                token, isVideo, params.trimStartMs, params.trimEndMs, params.computeEndMs())
            // The skipped render is still recorded under the token, so stateOf and observe report
            // Failed for it.
            currentToken = token
            state = State.Failed
            notifyListener()
            return
        }

        currentToken = token
        state = State.Running
        val appContext = context.applicationContext
        val config = params.toEncodeConfig(appContext)
        Timber.tag(TAG).d("Render started token=%s video=%b", token, isVideo)

        if (isVideo) {
            // The encoder's result is reposted to the main handler so onRenderFinished touches the
            // shared state on the main thread.
            VideoEncoder(appContext) { path ->
                mainHandler.post { onRenderFinished(appContext, token, params, path) }
            }.encode(config, mainHandler)
            return
        }

        // Because the executor has one thread, photo exports and project recording run one after
        // another, never in parallel.
        executor.execute {
            val path = PhotoExporter.exportToJpeg(appContext, config, params.maskRegions)
            mainHandler.post { onRenderFinished(appContext, token, params, path) }
        }
    }

    fun observe(token: String, listener: Listener?) {
        // Only one listener is held; a new call replaces the previous one, and null detaches it.
        this.listener = listener
        // A render still running is not replayed to a new listener.
        if (currentToken == token) {
            state?.takeIf { it !is State.Running }?.let { listener?.onRenderStateChanged(it) }
        }
    }

    fun stateOf(token: String): State? = if (currentToken == token) state else null

    private fun onRenderFinished(
        context: Context,
        token: String,
        params: ExportParams,
        path: String?
    ) {
        // Results from a render superseded by a later start are ignored.
        if (currentToken != token) return
        if (path.isNullOrBlank()) {
            Timber.tag(TAG).w("Render failed token=%s", token)
            state = State.Failed
            notifyListener()
            return
        }
        // Record the project off the main thread, then publish the result on the main thread.
        executor.execute {
            val projectId = try {
                val file = File(path)
                if (file.exists() && file.length() > 0) {
                    // Record the rendered output as a saved project.
                    val durationMs = if (params.isVideo) {
                        (params.computeEndMs() - params.trimStartMs).coerceAtLeast(0).toLong()
                    } else {
                        0L
                    }
                    SavedProjectStore.addFromFile(
                        context, file, null, durationMs,
                        params.aspectRatioX, params.aspectRatioY
                    ).id
                } else null
            } catch (e: Exception) {
                Timber.tag(TAG).e(e, "Failed recording rendered project")
                null
            }
            mainHandler.post {
                // Checked again because start may have switched tokens while the project was being
                // recorded.
                if (currentToken != token) return@post
                // A missing file yields Failed; projectId stays null in Done when recording threw
                // or the file was empty.
                state = if (File(path).exists()) State.Done(path, projectId)
                else State.Failed
                notifyListener()
            }
        }
    }

    private fun notifyListener() {
        val current = state ?: return
        listener?.onRenderStateChanged(current)
    }


}
