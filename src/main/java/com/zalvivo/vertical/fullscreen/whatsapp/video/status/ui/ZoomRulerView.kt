/*
 * Draws a horizontal ruler with one tick per integer from minValue to maxValue, spaced tickSpacing
 * pixels apart, under a fixed center indicator. The pixel scrollOffset maps to value as offset /
 * tickSpacing + minValue. A drag moves the offset directly, and a release either starts an
 * OverScroller fling, which computeScroll advances frame by frame, or snaps to the nearest tick.
 * Each change of value goes to the EditorActivity reached through the listener, but only when the
 * editor is not in video mode. It calls refreshPreview(false) while moving and
 * refreshPreview(true) when the gesture or fling ends.
 */
package com.zalvivo.vertical.fullscreen.whatsapp.video.status.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.widget.OverScroller
import androidx.core.content.ContextCompat
import app.callbacks.ZoomListener
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.R
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity
import kotlin.math.abs
import kotlin.math.roundToInt

class ZoomRulerView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    /**
     * Has no members; the listener assigned must be a ZoomListener whose target is an
     * EditorActivity, because scrollToOffset and the snap branch cast it to both without checks.
     */
    interface OnValueChangeListener

    /**
     * Setting either bound only redraws; scrollOffset and value keep their current numbers until
     * the next scrollToOffset or snap.
     */
    var minValue = 50
        set(min) {
            field = min
            invalidate()
        }

    var maxValue = 200
        set(max) {
            field = max
            invalidate()
        }

    /**
     * Changes only inside this view, through scrollToOffset.
     */
    var value = 100
        private set

    var listener: OnValueChangeListener? = null

    private val tickSpacing: Float
    private val tickHalfHeight: Float
    private val indicatorHeight: Float
    private val strokeWidth: Float
    private val tickPaint: Paint
    private val indicatorPaint: Paint

    private var scrollOffset = 0f       // pixel offset of the ruler content
    private var lastTouchX = 0f
    private var velocityTracker: VelocityTracker? = null
    private val scroller: OverScroller
    private var dragging = false
    private val touchSlop: Int
    private val minFlingVelocity: Int
    private val maxFlingVelocity: Int
    private var downX = 0f

    init {
        val density = resources.displayMetrics.density
        // Sizes are given in dp and converted to pixels, so at density 2 the ticks sit 16 px
        // apart.
        tickSpacing = 8f * density
        tickHalfHeight = 10f * density
        indicatorHeight = 24f * density
        strokeWidth = 1f * density

        tickPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = ContextCompat.getColor(context, R.color.white)
            strokeWidth = this@ZoomRulerView.strokeWidth
            strokeCap = Paint.Cap.ROUND
        }

        indicatorPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = ContextCompat.getColor(context, R.color.primary)
            strokeWidth = this@ZoomRulerView.strokeWidth
            strokeCap = Paint.Cap.ROUND
        }

        scroller = OverScroller(context)
        val vc = ViewConfiguration.get(context)
        touchSlop = vc.scaledTouchSlop
        minFlingVelocity = vc.scaledMinimumFlingVelocity
        maxFlingVelocity = vc.scaledMaximumFlingVelocity
        // Starts the ruler on the default value: (100 - 50) ticks, or 800 px at density 2.
        scrollOffset = (value - minValue) * tickSpacing
    }

    fun scrollToOffset(offset: Float) {
        // The offset is clamped to the length of the ruler, for example (200 - 50) * 16 = 2400 px
        // at density 2.
        val maxOffset = (maxValue - minValue) * tickSpacing
        scrollOffset = offset.coerceIn(0f, maxOffset)

        // The nearest tick wins: an offset of 810 at 16 px spacing gives 810 / 16 + 50 = 100.625,
        // which rounds to 101.
        val newValue = (scrollOffset / tickSpacing + minValue).roundToInt()
            .coerceIn(minValue, maxValue)

        // Movement within one tick only redraws; the editor is told only when the integer value
        // changes.
        if (newValue != value) {
            value = newValue
            // Pass the new zoom level on to the editor
            val l = listener
            if (l != null) {
                val editor = (l as ZoomListener).target as EditorActivity
                if (!editor.isVideo) {
                    // Clamped to 50..200 on its own, whatever minValue and maxValue are set to.
                    editor.zoomPercent = newValue.coerceIn(50, 200)
                    editor.applyZoom()
                    // false marks an intermediate step; the call with true comes on a snap or when
                    // a fling comes to rest.
                    editor.refreshPreview(false)
                    editor.updateZoomLabel()
                }
            }
        }

        invalidate()
    }

    override fun computeScroll() {
        // Returns true while a fling runs; each frame moves through scrollToOffset, which clamps
        // and notifies, and postInvalidateOnAnimation asks for the next frame.
        if (scroller.computeScrollOffset()) {
            scrollToOffset(scroller.currX.toFloat())
            postInvalidateOnAnimation()
            // A fling that has come to rest records its zoom as one undo step.
            if (scroller.isFinished) recordFlingZoom()
        }
    }

    /** The zoom a fling reached becomes one undo step in the editor. */
    private fun recordFlingZoom() {
        ((listener as? ZoomListener)?.target as? EditorActivity)?.refreshPreview(true)
    }

    override fun onDraw(canvas: Canvas) {
        val w = width.toFloat()
        val h = height.toFloat()
        // There is nothing to draw until layout gives the view a size.
        if (w <= 0 || h <= 0) return

        val centerX = w / 2f
        val centerY = h / 2f

        // At least 1, so the tick range is not empty when minValue equals maxValue.
        val totalTicks = (maxValue - minValue).coerceAtLeast(1)
        // The width in ticks plus a margin of 4, counted on both sides of the current tick; at
        // 1080 px and 16 px spacing that is 71 ticks each way, more than half the width needs.
        val visibleTickCount = (w / tickSpacing).toInt() + 4
        val firstTick = (scrollOffset / tickSpacing).roundToInt()

        val startIdx = (firstTick - visibleTickCount).coerceAtLeast(0)
        val endIdx = (firstTick + visibleTickCount).coerceAtMost(totalTicks)

        for (i in startIdx..endIdx) {
            // Tick i sits i * tickSpacing along the content; subtracting the offset and adding
            // centerX puts the current tick under the indicator, so offset 800 at 16 px puts tick
            // 50 at centerX.
            val x = i * tickSpacing - scrollOffset + centerX

            // Ticks lying wholly off-screen are skipped.
            if (x < -strokeWidth || x > w + strokeWidth) continue

            canvas.drawLine(
                x, centerY - tickHalfHeight / 2f,
                x, centerY + tickHalfHeight / 2f,
                tickPaint
            )
        }

        // The indicator stays at the center and is 24 dp tall, against 10 dp for each tick.
        canvas.drawLine(
            centerX, centerY - indicatorHeight / 2f,
            centerX, centerY + indicatorHeight / 2f,
            indicatorPaint
        )
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Obtained lazily for each gesture and recycled on up or cancel.
        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain()
        velocityTracker?.addMovement(event)

        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // A touch during a fling stops it so the finger takes over at the current
                // position; the zoom reached is recorded as when the fling comes to rest.
                if (!scroller.isFinished) {
                    scroller.abortAnimation()
                    recordFlingZoom()
                }
                downX = event.x
                lastTouchX = downX
                dragging = false
                // Stops parents from taking over the horizontal drag; this is released again on up
                // or cancel.
                parent?.requestDisallowInterceptTouchEvent(true)
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                val dx = event.x - lastTouchX
                // Moves within touchSlop of the down point are ignored, and lastTouchX stays at
                // downX until then, so the first dragging move applies the whole distance from the
                // down point.
                if (!dragging && Math.abs(event.x - downX) > touchSlop) {
                    dragging = true
                }
                if (dragging) {
                    // A finger moving right lowers the offset: dx of +16 px at 16 px spacing
                    // lowers value by one.
                    val newOffset = scrollOffset - dx
                    scrollToOffset(newOffset)
                    lastTouchX = event.x
                }
                return true
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                parent?.requestDisallowInterceptTouchEvent(false)
                // A release before the slop was passed counts as a tap, so value and the editor
                // are left alone.
                if (dragging) {
                    // Fling
                    velocityTracker?.computeCurrentVelocity(1000, maxFlingVelocity.toFloat())
                    // Velocity is in px per second, capped at maxFlingVelocity, and negated
                    // because the offset moves opposite to the finger.
                    val velocity = -(velocityTracker?.xVelocity?.toInt() ?: 0)
                    if (abs(velocity) > minFlingVelocity) {
                        val maxScroll = ((maxValue - minValue) * tickSpacing).roundToInt()
                        // The fling is bounded to 0..maxScroll with no overscroll, the same range
                        // scrollToOffset clamps to.
                        scroller.fling(
                            scrollOffset.roundToInt(), 0, velocity, 0,
                            0, maxScroll, 0, 0
                        )
                        postInvalidateOnAnimation()
                    } else {
                        // Snap to nearest tick
                        val snappedOffset = (value - minValue) * tickSpacing
                        // Rests exactly on the tick of the current value; value is not recomputed
                        // because scrollToOffset already rounded it during the drag.
                        scrollOffset = snappedOffset
                        val newValue = value.coerceIn(50, 200)
                        val l = listener
                        if (l != null) {
                            val editor = (l as ZoomListener).target as EditorActivity
                            if (!editor.isVideo) {
                                editor.zoomPercent = newValue
                                editor.applyZoom()
                                editor.refreshPreview(true)
                                editor.updateZoomLabel()
                            }
                        }
                        invalidate()
                    }
                }
                velocityTracker?.recycle()
                velocityTracker = null
                dragging = false
                return true
            }
        }
        // Other actions, such as extra pointers going down, fall through to the default handling.
        return super.onTouchEvent(event)
    }
}
