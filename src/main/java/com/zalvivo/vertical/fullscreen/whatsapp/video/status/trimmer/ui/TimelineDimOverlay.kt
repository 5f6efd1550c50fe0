package com.zalvivo.vertical.fullscreen.whatsapp.video.status.trimmer.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import kotlin.math.min

/**
 * Dims everything outside a rounded window given to setWindow, using one even-odd path: the full
 * rectangle plus the window's rounded rectangle, so the window is covered twice and stays clear.
 */
class TimelineDimOverlay(
    context: Context,
    attrs: AttributeSet?,
) : View(context, attrs) {

    private val dimPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0x99000000.toInt()
        style = Paint.Style.FILL
    }
    private val clipPath = Path()
    private val cornerRadii = FloatArray(8)

    private var windowStart = 0f
    private var windowEnd = 0f
    private var startRadius = 0f
    private var endRadius = 0f

    /**
     * Invalidates only when one of the four values changes, so repeated calls with the same window
     * cause no redraw.
     */
    fun setWindow(start: Float, end: Float, startRadius: Float, endRadius: Float) {
        if (this.windowStart == start &&
            this.windowEnd == end &&
            this.startRadius == startRadius &&
            this.endRadius == endRadius
        ) {
            return
        }
        this.windowStart = start
        this.windowEnd = end
        this.startRadius = startRadius
        this.endRadius = endRadius
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val w = width.toFloat()
        val h = height.toFloat()
        if (w <= 0f || h <= 0f) return

        clipPath.rewind()
        clipPath.fillType = Path.FillType.EVEN_ODD
        clipPath.addRect(0f, 0f, w, h, Path.Direction.CW)

        // Edges are clamped to the view; if the window is empty or inverted, only the full
        // rectangle is added and the whole view is dimmed.
        val leftEdge = windowStart.coerceIn(0f, w)
        val rightEdge = windowEnd.coerceIn(0f, w)
        if (rightEdge > leftEdge) {
            // Radii are capped at half the window width and half the height, e.g. a window from
            // 100 to 140 in a 60 tall view caps both at 20.
            val maxRadius = min((rightEdge - leftEdge) * 0.5f, h * 0.5f)
            val startR = startRadius.coerceIn(0f, maxRadius)
            val endR = endRadius.coerceIn(0f, maxRadius)
            // Path corner order is top-left, top-right, bottom-right, bottom-left, each with an x
            // and a y radius, so startRadius rounds the left corners and endRadius the right ones.
            cornerRadii[0] = startR
            cornerRadii[1] = startR
            cornerRadii[2] = endR
            cornerRadii[3] = endR
            cornerRadii[4] = endR
            cornerRadii[5] = endR
            cornerRadii[6] = startR
            cornerRadii[7] = startR
            clipPath.addRoundRect(
                leftEdge,
                0f,
                rightEdge,
                h,
                cornerRadii,
                Path.Direction.CW,
            )
        }
        canvas.drawPath(clipPath, dimPaint)
    }
}
