/*
 * Dims the whole view except a crop rectangle given by the caller, and can outline that rectangle.
 * setCropRect stores the rectangle in view pixels and redraws only when a value changed. onDraw
 * clamps the rectangle to the view, cuts it out of a full-view path, and draws the border inset so
 * it stays inside the clear area.
 */
package com.zalvivo.vertical.fullscreen.whatsapp.video.status.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.R

class RatioFrameDimOverlay(
    context: Context,
    attrs: AttributeSet?,
) : View(context, attrs, 0) {

    private var cropLeft: Float = 0f
    private var cropTop: Float = 0f
    private var cropRight: Float = 0f
    private var cropBottom: Float = 0f
    /**
     * The rectangle starts empty, so until setCropRect is called the whole view is dimmed.
     */
    private var showBorder: Boolean = false

    private val dimPaint =
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = 0xB3000000.toInt()
            style = Paint.Style.FILL
        }

    private val borderPaint =
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = 1.5f * resources.displayMetrics.density
            color = ContextCompat.getColor(context, R.color.primary)
        }

    /**
     * This path is reused on every draw rather than allocated per frame.
     */
    private val clipPath = Path()

    fun setCropRect(left: Float, top: Float, right: Float, bottom: Float, showBorder: Boolean) {
        // Exact float equality is enough to skip invalidation when the same values are pushed
        // again.
        if (cropLeft == left && cropTop == top && cropRight == right && cropBottom == bottom && this.showBorder == showBorder) {
            return
        }
        cropLeft = left
        cropTop = top
        cropRight = right
        cropBottom = bottom
        this.showBorder = showBorder
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val viewWidth = width.toFloat()
        val viewHeight = height.toFloat()
        // There is nothing to draw before layout gives the view a size.
        if (viewWidth <= 0f || viewHeight <= 0f) {
            return
        }

        // Even-odd fill leaves the crop rectangle as a hole in the dimmed area.
        clipPath.rewind()
        clipPath.fillType = Path.FillType.EVEN_ODD
        clipPath.addRect(0f, 0f, viewWidth, viewHeight, Path.Direction.CW)

        // Clamping keeps the hole inside the view; for example, a left of -20 in a 300 px wide
        // view becomes 0.
        val clampedLeft = cropLeft.coerceIn(0f, viewWidth)
        val clampedTop = cropTop.coerceIn(0f, viewHeight)
        val clampedRight = cropRight.coerceIn(0f, viewWidth)
        val clampedBottom = cropBottom.coerceIn(0f, viewHeight)

        // An inverted or zero-area rectangle adds no hole, so the full view is dimmed.
        if (clampedRight > clampedLeft && clampedBottom > clampedTop) {
            clipPath.addRect(clampedLeft, clampedTop, clampedRight, clampedBottom, Path.Direction.CW)
        }
        canvas.drawPath(clipPath, dimPaint)

        if (showBorder && clampedRight > clampedLeft && clampedBottom > clampedTop) {
            // The stroke is centred on its line, so insetting by half its width keeps the whole
            // border inside the clear area; the border is skipped unless the hole is wider and
            // taller than one stroke width.
            val inset = borderPaint.strokeWidth / 2f
            if (clampedRight - clampedLeft > inset * 2f && clampedBottom - clampedTop > inset * 2f) {
                canvas.drawRect(
                    clampedLeft + inset,
                    clampedTop + inset,
                    clampedRight - inset,
                    clampedBottom - inset,
                    borderPaint,
                )
            }
        }
    }
}
