/*
 * Lets the user mark a region by drawing a freehand stroke, dragging a rectangle or dragging a
 * circle, and reports the closed result to a Listener. onTouchEvent works as a small state
 * machine. ACTION_DOWN starts a gesture, and ACTION_MOVE grows a dashed outline: freehand mode
 * appends smoothed curve segments, while the shapes rebuild the path through updatePath. ACTION_UP
 * or ACTION_CANCEL either commits a closed path or resets. A freehand stroke is committed when it
 * ends near its start, or when findLoopIntersection and segmentIntersection find that it crosses
 * itself and cut out the loop. After a commit, touches are ignored until reset(), and callers read
 * the result through getPathCopy and getPathBounds.
 */
package com.zalvivo.vertical.fullscreen.whatsapp.video.status.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.R
import kotlin.math.abs
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.min

class MaskFreehandOverlay(
    context: Context,
    attrs: AttributeSet?,
) : View(context, attrs, 0) {

    /**
     * onPathUpdated fires on gesture start, on each rectangle or circle move, on a freehand
     * release that does not close, and on reset; onPathCommitted receives a copy of the final
     * bounds once a shape is accepted.
     */
    interface Listener {
        fun onPathUpdated()

        fun onPathCommitted(bounds: RectF)
    }

    enum class DrawMode {
        FREEHAND,
        RECTANGLE,
        CIRCLE,
    }

    /**
     * Outline for a gesture in progress: a 2dp round-capped stroke, dashed 5dp on and 5dp off.
     */
    private val strokePaint =
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = 2f * resources.displayMetrics.density
            strokeCap = Paint.Cap.ROUND
            strokeJoin = Paint.Join.ROUND
            color = ContextCompat.getColor(context, R.color.primary)
            pathEffect = DashPathEffect(floatArrayOf(5f * resources.displayMetrics.density, 5f * resources.displayMetrics.density), 0f)
        }

    private val fillPaint =
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = 0x66FFFFFF
        }

    /**
     * The start and end dots mark where a freehand stroke began and where its tip currently is.
     */
    private val startDotPaint =
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = ContextCompat.getColor(context, R.color.white)
        }

    private val endDotPaint =
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = ContextCompat.getColor(context, R.color.primary)
        }

    private val startDotRadius = 5f * resources.displayMetrics.density
    private val endDotRadius = 4f * resources.displayMetrics.density
    /**
     * Minimum finger travel, in pixels, before a freehand move adds a segment.
     */
    private val touchSlop = 2f * resources.displayMetrics.density
    /**
     * A committed shape must be at least this wide and this tall, otherwise the release resets the
     * view.
     */
    private val minShapeSize = 16f * resources.displayMetrics.density

    private val path = Path()
    private var lastX = 0f
    private var lastY = 0f
    private var startX = 0f
    private var startY = 0f
    private var endX = 0f
    private var endY = 0f
    /**
     * hasContent gates all drawing, finished marks a committed shape and blocks touches, and
     * touching is true only between a handled ACTION_DOWN and its release.
     */
    private var hasContent = false
    private var finished = false
    private var touching = false
    private val pathBounds = RectF()
    private val shapeBounds = RectF()
    /**
     * Freehand samples: the down point, then one midpoint per accepted move, then the release
     * point.
     */
    private val points = ArrayList<android.graphics.PointF>(128)
    /**
     * A release within this distance of the start always closes a freehand stroke; closeRatio can
     * widen the distance for large strokes.
     */
    private val minDistance = 72f * resources.displayMetrics.density
    private val closeRatio = 0.22f
    /**
     * sampleStep is the smallest index gap between two segments tested for crossing, so adjacent
     * segments sharing endpoints are never reported; minPoints is the point count needed for the
     * adaptive close test and the minimum span of a loop.
     */
    private val sampleStep = 4
    private val minPoints = 6

    var listener: Listener? = null

    var drawMode: DrawMode = DrawMode.FREEHAND

    /**
     * When false, a committed shape is not painted at all; reset() turns it back on.
     */
    private var drawClosedPlaceholder: Boolean = true

    fun setDrawClosedPlaceholder(enabled: Boolean) {
        if (drawClosedPlaceholder == enabled) return
        drawClosedPlaceholder = enabled
        invalidate()
    }

    /**
     * Clears the stroke and all gesture state, then notifies the listener; release also takes this
     * route when a shape is below minShapeSize.
     */
    fun reset() {
        path.rewind()
        points.clear()
        hasContent = false
        finished = false
        touching = false
        drawClosedPlaceholder = true
        pathBounds.setEmpty()
        shapeBounds.setEmpty()
        invalidate()
        listener?.onPathUpdated()
    }

    /**
     * Both getters return copies, so callers cannot change the stored path or bounds.
     */
    fun getPathCopy(): Path = Path(path)

    fun getPathBounds(): RectF = RectF(pathBounds)

    /**
     * A committed shape is only filled, while one in progress gets the dashed outline and, in
     * freehand mode, the two dots.
     */
    override fun onDraw(canvas: Canvas) {
        if (!hasContent) {
            return
        }
        if (finished) {
            if (drawClosedPlaceholder) {
                canvas.drawPath(path, fillPaint)
            }
            return
        }
        canvas.drawPath(path, strokePaint)
        if (drawMode == DrawMode.FREEHAND) {
            canvas.drawCircle(startX, startY, startDotRadius, startDotPaint)
            canvas.drawCircle(endX, endY, endDotRadius, endDotPaint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning false leaves the gesture unconsumed while a committed shape is shown.
        if (finished) {
            return false
        }
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Stops an intercepting parent from taking over the drawing gesture; this is
                // released on up or cancel.
                parent?.requestDisallowInterceptTouchEvent(true)
                val x = event.x
                val y = event.y
                when (drawMode) {
                    DrawMode.FREEHAND -> {
                        path.rewind()
                        path.moveTo(x, y)
                        points.clear()
                        points.add(android.graphics.PointF(x, y))
                        startX = x
                        startY = y
                        endX = x
                        endY = y
                        lastX = x
                        lastY = y
                        hasContent = true
                        finished = false
                        touching = true
                    }
                    // Shapes begin with hasContent false, so a tap alone draws nothing.
                    DrawMode.RECTANGLE, DrawMode.CIRCLE -> {
                        path.rewind()
                        points.clear()
                        startX = x
                        startY = y
                        endX = x
                        endY = y
                        shapeBounds.set(x, y, x, y)
                        hasContent = false
                        finished = false
                        touching = true
                    }
                }
                invalidate()
                listener?.onPathUpdated()
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                if (!touching) {
                    return true
                }
                when (drawMode) {
                    DrawMode.FREEHAND -> {
                        val x = event.x
                        val y = event.y
                        val dx = x - lastX
                        val dy = y - lastY
                        // Dropping moves under touchSlop keeps near-duplicate samples out of
                        // points.
                        if (hypot(dx.toDouble(), dy.toDouble()) < touchSlop) {
                            return true
                        }
                        // Smooth the stroke by curving through the midpoint of consecutive samples.
                        val midX = (lastX + x) / 2f
                        val midY = (lastY + y) / 2f
                        // The previous touch is the control point and the midpoint is the end, so
                        // segments join smoothly; the midpoint, which lies on the curve, is what
                        // gets stored.
                        path.quadTo(lastX, lastY, midX, midY)
                        points.add(android.graphics.PointF(midX, midY))
                        lastX = x
                        lastY = y
                        endX = x
                        endY = y
                        invalidate()
                        return true
                    }
                    DrawMode.RECTANGLE, DrawMode.CIRCLE -> {
                        endX = event.x
                        endY = event.y
                        updatePath()
                        // For a circle, a purely horizontal or vertical drag leaves shapeBounds as
                        // a point, so hasContent stays false; a rectangle counts once either side
                        // is non-zero.
                        hasContent = shapeBounds.width() > 0f || shapeBounds.height() > 0f
                        invalidate()
                        listener?.onPathUpdated()
                        return true
                    }
                }
            }
            // Cancel is handled like up, so an interrupted gesture still tries to close and
            // commit.
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                parent?.requestDisallowInterceptTouchEvent(false)
                if (!touching) {
                    return true
                }
                when (drawMode) {
                    DrawMode.FREEHAND -> {
                        val x = event.x
                        val y = event.y
                        // Finishes the curve from the last midpoint to the release point.
                        path.lineTo(x, y)
                        points.add(android.graphics.PointF(x, y))
                        endX = x
                        endY = y
                        touching = false

                        // The stroke closes when it ends near its start, relative to the drawn size.
                        val distance =
                            hypot((x - startX).toDouble(), (y - startY).toDouble()).toFloat()
                        // Example at density 1: minDistance is 72; with six or more points and
                        // bounds of 400 by 300, the diagonal is 500, 22% of that is 110, so a
                        // release 90 px from the start still closes.
                        var shouldClose = distance <= minDistance
                        if (!shouldClose && points.size >= minPoints) {
                            path.computeBounds(pathBounds, true)
                            val adaptiveDistance = max(minDistance, hypot(pathBounds.width(), pathBounds.height()) * closeRatio)
                            shouldClose = distance <= adaptiveDistance
                        }

                        var loop: ArrayList<android.graphics.PointF>? = null
                        if (!shouldClose) {
                            loop = findLoopIntersection()
                        }
                        if (shouldClose || loop != null) {
                            if (loop != null) {
                                // A crossing replaces the whole stroke with the loop polygon,
                                // dropping the tails outside it, and moves both dots to the
                                // crossing point.
                                path.rewind()
                                if (loop.isNotEmpty()) {
                                    val first = loop.first()
                                    path.moveTo(first.x, first.y)
                                    for (i in 1 until loop.size) {
                                        val point = loop[i]
                                        path.lineTo(point.x, point.y)
                                    }
                                    path.close()
                                    startX = first.x
                                    startY = first.y
                                    endX = startX
                                    endY = startY
                                }
                            } else {
                                path.close()
                            }
                            path.computeBounds(pathBounds, true)
                            // This applies to both closing routes, so a closed area under
                            // minShapeSize in either direction is discarded.
                            if (pathBounds.width() < minShapeSize || pathBounds.height() < minShapeSize) {
                                reset()
                                return true
                            }
                            finished = true
                            invalidate()
                            listener?.onPathCommitted(RectF(pathBounds))
                            return true
                        }
                        // An open stroke stays visible, and because finished remains false, the
                        // next ACTION_DOWN starts over.
                        invalidate()
                        listener?.onPathUpdated()
                        return true
                    }
                    DrawMode.RECTANGLE, DrawMode.CIRCLE -> {
                        endX = event.x
                        endY = event.y
                        touching = false
                        updatePath()
                        // Example at density 1: a 100 by 10 rectangle fails the 16 px minimum and
                        // resets.
                        if (shapeBounds.width() < minShapeSize || shapeBounds.height() < minShapeSize) {
                            reset()
                            return true
                        }
                        hasContent = true
                        finished = true
                        pathBounds.set(shapeBounds)
                        invalidate()
                        listener?.onPathCommitted(RectF(pathBounds))
                        return true
                    }
                }
            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * Rebuilds the path from the start and current points on every call, so only the latest drag
     * counts; it is reached only from the rectangle and circle branches.
     */
    private fun updatePath() {
        path.rewind()
        when (drawMode) {
            DrawMode.FREEHAND -> Unit
            DrawMode.RECTANGLE -> {
                shapeBounds.set(
                    min(startX, endX),
                    min(startY, endY),
                    max(startX, endX),
                    max(startY, endY),
                )
                path.addRect(shapeBounds, Path.Direction.CW)
            }
            DrawMode.CIRCLE -> {
                val minX = min(startX, endX)
                val minY = min(startY, endY)
                // Example: a start of (100,100) and an end of (40,180) give a 60 by 80 drag box,
                // so size is 60; the drag went left and down, so left is 40, top is 100, and the
                // oval fills (40,100)-(100,160).
                val size = min(max(startX, endX) - minX, max(startY, endY) - minY)
                if (size <= 0f) {
                    shapeBounds.set(startX, startY, startX, startY)
                    return
                }
                // The square is anchored at the start point and grows towards the drag direction.
                val left = if (endX >= startX) startX else startX - size
                val top = if (endY >= startY) startY else startY - size
                shapeBounds.set(left, top, left + size, top + size)
                path.addOval(shapeBounds, Path.Direction.CW)
            }
        }
    }

    /**
     * Looks for a place where the stroke crosses itself and returns the closed loop
     * formed there, starting and ending at the crossing point, or null if there is none.
     */
    private fun findLoopIntersection(): ArrayList<android.graphics.PointF>? {
        val count = points.size
        // At least minPoints + 2, that is 8, points are needed before searching.
        if (count < minPoints + 2) {
            return null
        }
        // Tries the newest segment i first and, for each i, the oldest segment j first; the first
        // crossing with i - j of at least minPoints wins, and closer crossings are skipped while
        // the search continues.
        var i = count - 2
        while (i >= sampleStep) {
            val a0 = points[i]
            val a1 = points[i + 1]
            var j = 0
            while (j <= i - sampleStep) {
                val b0 = points[j]
                val b1 = points[j + 1]
                val intersection = segmentIntersection(b0, b1, a0, a1)
                if (intersection != null) {
                    val segmentsBetween = i - j
                    if (segmentsBetween >= minPoints) {
                        // The loop holds the crossing, the points between the two segments, and
                        // the crossing again, so it starts and ends at the same place.
                        val loop = ArrayList<android.graphics.PointF>(segmentsBetween + 2)
                        loop.add(intersection)
                        var k = j + 1
                        while (k <= i) {
                            loop.add(points[k])
                            k++
                        }
                        loop.add(intersection)
                        return loop
                    }
                }
                j++
            }
            i--
        }
        return null
    }

    private fun segmentIntersection(
        p1: android.graphics.PointF,
        p2: android.graphics.PointF,
        q1: android.graphics.PointF,
        q2: android.graphics.PointF,
    ): android.graphics.PointF? {
        // Solves p1 + t·r = q1 + u·s with 2D cross products, where t and u are the fractions along
        // each segment.
        val rX = p2.x - p1.x
        val rY = p2.y - p1.y
        val sX = q2.x - q1.x
        val sY = q2.y - q1.y
        val denom = rX * sY - rY * sX
        // Parallel or nearly parallel segments.
        if (abs(denom) < 0.0001f) {
            return null
        }
        val qpX = q1.x - p1.x
        val qpY = q1.y - p1.y
        val t = (qpX * sY - qpY * sX) / denom
        val u = (qpX * rY - qpY * rX) / denom
        // The crossing lies on both segments only when t and u are both within 0..1, ends
        // included. Example: p (0,0)-(10,0) and q (5,-5)-(5,5) give a denom of 100, t = 0.5 and u
        // = 0.5, so the point is (5,0).
        if (t < 0f || t > 1f || u < 0f || u > 1f) {
            return null
        }
        return android.graphics.PointF(p1.x + t * rX, p1.y + t * rY)
    }
}
