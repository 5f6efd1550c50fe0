/*
 * Lets the user slide a fixed-length window along a video, with a preview VideoView, a seek bar
 * for the window start and a label showing the range. setVideoURI reads the duration with
 * MediaMetadataRetriever. updateBar then sets the bar's maximum to the video length minus the
 * window, so the start plus the window never passes the end. setMaxDuration also calls updateBar,
 * so the two setters may be called in either order. Moving the bar relabels the range, and a drag
 * by the user also seeks the preview.
 */
package com.zalvivo.vertical.fullscreen.whatsapp.video.status.trimmer.ui

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.util.AttributeSet
import android.widget.Button
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.VideoView
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.R
import java.util.Locale

/**
 * Picks the part of a video to keep: a window of at most maxDuration ms, moved along the video
 * with the seek bar and played in previewView. "Trim" hands the window to the save listener,
 * "Cancel" calls the cancel listener.
 */
class HgLVideoTrimmer(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    fun interface OnSaveListener {
        fun onSave(startMs: Long, endMs: Long)
    }

    fun interface OnCancelListener {
        fun onCancel(trimmer: HgLVideoTrimmer)
    }

    @JvmField
    val previewView: VideoView

    private val startBar: SeekBar
    private val rangeText: TextView
    /**
     * 0 or less means no cap, and the window is then the whole video.
     */
    private var maxDuration = 0
    /**
     * Stays 0 when the duration can't be read, which gives a 0-length window and a bar maximum of
     * 0.
     */
    private var videoDuration = 0L
    private var onSaveListener: OnSaveListener? = null
    private var onCancelListener: OnCancelListener? = null

    init {
        orientation = VERTICAL
        inflate(context, R.layout.view_video_trimmer, this)
        previewView = findViewById(R.id.trimmerPreview)
        startBar = findViewById(R.id.trimmerStart)
        rangeText = findViewById(R.id.trimmerRange)
        startBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                showRange()
                // Progress changes that the user didn't make only relabel the range; the preview
                // seeks only on drags.
                if (fromUser) previewView.seekTo(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        findViewById<Button>(R.id.trimmerSave).setOnClickListener {
            previewView.pause()
            // The end is the start plus the window, e.g. start 5000 with a 30000 ms window gives
            // 5000 to 35000.
            onSaveListener?.onSave(startMs(), startMs() + windowMs())
        }
        findViewById<Button>(R.id.trimmerCancel).setOnClickListener {
            previewView.stopPlayback()
            onCancelListener?.onCancel(this)
        }
    }

    fun setMaxDuration(maxDuration: Int) {
        this.maxDuration = maxDuration
        updateBar()
    }

    fun setVideoURI(uri: Uri?) {
        val retriever = MediaMetadataRetriever()
        // Any RuntimeException from the retriever, or a missing or non-numeric duration, gives 0.
        // The retriever is released in every case.
        videoDuration = try {
            retriever.setDataSource(context, uri)
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L
        } catch (e: RuntimeException) {
            0L
        } finally {
            retriever.release()
        }
        updateBar()
        previewView.setVideoURI(uri)
        previewView.start()
    }

    fun setOnSaveListener(listener: OnSaveListener) {
        onSaveListener = listener
    }

    fun setOnCancelListener(listener: OnCancelListener) {
        onCancelListener = listener
    }

    fun startMs(): Long = startBar.progress.toLong()

    /** The kept length: the whole video, or maxDuration when the video is longer. */
    fun windowMs(): Long = if (maxDuration > 0) minOf(maxDuration.toLong(), videoDuration) else videoDuration

    private fun updateBar() {
        // With a 45000 ms video and a 30000 ms window, the bar runs from 0 to 15000, so the start
        // can move by up to 15 s.
        startBar.max = (videoDuration - windowMs()).toInt().coerceAtLeast(0)
        showRange()
    }

    private fun showRange() {
        rangeText.text = String.format(Locale.ENGLISH, "%s - %s", time(startMs()), time(startMs() + windowMs()))
    }

    /**
     * Minutes don't wrap at 60, e.g. 3725000 ms gives "62:05".
     */
    private fun time(ms: Long): String = String.format(Locale.ENGLISH, "%d:%02d", ms / 60000, ms / 1000 % 60)
}
