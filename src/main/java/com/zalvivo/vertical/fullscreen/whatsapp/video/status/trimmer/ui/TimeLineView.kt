/*
 * Draws a horizontal strip of frame bitmaps from frameBitmaps, left to right at their own widths,
 * at a height of frameHeight plus padding. When a video Uri is set and the view has a width, or
 * the size changes while a Uri is present, it runs a FrameLoadTask through TaskRunner with this
 * view and its current width.
 */
package com.zalvivo.vertical.fullscreen.whatsapp.video.status.trimmer.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.util.AttributeSet
import android.util.LongSparseArray
import android.view.View
import android.view.ViewGroup
import background.TaskRunner
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.R
import kotlin.math.max
import thumbnails.FrameLoadTask

class TimeLineView(context: Context, attrs: AttributeSet?) :

    View(context, attrs) {
    /**
     * Starts from the frames_video_height dimension; onMeasure replaces it when the height is
     * exact.
     */
    var frameHeight = 0

    var videoUri: Uri? = null
    var frameBitmaps: LongSparseArray<Bitmap>? = null

    init {
        frameHeight = context.resources.getDimensionPixelOffset(R.dimen.frames_video_height)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val frames = frameBitmaps ?: return
                canvas.save()

        var x = 0
        // Frames are looked up by keys 0 to size()-1; a missing key is skipped with no gap, so
        // later frames shift left.
        for (i in 0 until frames.size()) {
            frames.get(i.toLong())?.let { bitmap ->
                canvas.drawBitmap(bitmap, x.toFloat(), 0f, null)
                x += bitmap.width
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val lp = layoutParams
        val layoutWidth = lp?.width ?: ViewGroup.LayoutParams.WRAP_CONTENT
        // A positive layout width is used as is; MATCH_PARENT and WRAP_CONTENT are negative and
        // fall back to padding plus the suggested minimum width.
        val requestedWidth = if (layoutWidth > 0) {
            layoutWidth
        } else {
            paddingLeft + paddingRight + max(suggestedMinimumWidth, 0)
        }
        val measuredWidth = resolveSizeAndState(requestedWidth, widthMeasureSpec, 0x00000001)

        val heightMode = View.MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = View.MeasureSpec.getSize(heightMeasureSpec)
        val measuredHeight = when (heightMode) {
            View.MeasureSpec.EXACTLY -> {
                // An exact height sets frameHeight to the space inside padding, at least 1, e.g.
                // 120 with 10 top and 10 bottom gives 100.
                frameHeight = max(1, heightSize - paddingTop - paddingBottom)
                heightSize
            }
            else -> {
                val requestedHeight = frameHeight + paddingTop + paddingBottom
                resolveSizeAndState(requestedHeight, heightMeasureSpec, 0x00000001)
            }
        }
        setMeasuredDimension(measuredWidth, measuredHeight)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val widthChanged = w != oldw || h != oldh
        val currentUri = videoUri
        // A zero width or no Uri yet starts nothing.
        if (widthChanged && currentUri != null && w > 0) {
            TaskRunner.execute(FrameLoadTask(view = this, frameWidth = w))
        }
    }

    fun setVideo(data: Uri) {
        videoUri = data
        val currentWidth = width
        val currentUri = videoUri
        // Before the first layout the width is 0, so loading waits for onSizeChanged.
        if (currentWidth > 0 && currentUri != null && currentWidth > 0) {
            TaskRunner.execute(FrameLoadTask(view = this, frameWidth = currentWidth))
        }
    }
}
