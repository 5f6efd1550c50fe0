package com.zalvivo.vertical.fullscreen.whatsapp.video.status.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import colorpicker.SvViewChangeListener

/**
 * Draws a saturation-value square for one hue and lets a drag pick saturation along x and value
 * along y, both from 0 to 1. Two layered gradients form the square: white to the pure hue from
 * left to right, then transparent to black from top to bottom. A touch down or move sets both
 * values from the point and redraws. If a listener is set, it writes them into the picker's hsv,
 * recomputes the picker's color and refreshes it. setHue and onSizeChanged both rebuild the
 * gradients.
 */
class ColorSvView(
    context: Context,
    attrs: AttributeSet?
) : View(context, attrs) {

    interface SaturationValueListener

    private val cornerRadius = 14f * resources.displayMetrics.density
    private val thumbRadius = 6f * resources.displayMetrics.density

    private var hue = 0f
    /**
     * Saturation 1 and value 1 put the thumb at the top-right corner.
     */
    var saturation = 1f
    var value = 1f

    private val rect = RectF()

    private val satValPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val overlayPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val thumbStrokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2f * resources.displayMetrics.density
        color = 0xFFFFFFFF.toInt()
    }
    private val thumbFillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
    }

    /**
     * Must be a SvViewChangeListener; updateSaturationValue casts it and throws otherwise.
     */
    var listener: SaturationValueListener? = null

    fun setHue(hue: Float) {
        this.hue = hue.coerceIn(0f, 360f)
        updateGradients()
        invalidate()
    }

    fun getHue(): Float = hue

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        rect.set(0f, 0f, w.toFloat(), h.toFloat())
        updateGradients()
    }

    private fun updateGradients() {
        // Before layout rect is empty, so setHue only stores the hue, and the gradients wait for
        // onSizeChanged.
        if (rect.isEmpty) return
        
        val colorAtHue = Color.HSVToColor(floatArrayOf(hue, 1f, 1f))

        val satGradient = LinearGradient(
            rect.left,
            rect.top,
            rect.right,
            rect.top,
            Color.WHITE,
            colorAtHue,
            Shader.TileMode.CLAMP
        )

        val valGradient = LinearGradient(
            rect.left,
            rect.top,
            rect.left,
            rect.bottom,
            Color.TRANSPARENT,
            Color.BLACK,
            Shader.TileMode.CLAMP
        )

        satValPaint.shader = satGradient
        overlayPaint.shader = valGradient
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, satValPaint)
        // The overlay darkens the first layer toward black at the bottom, where value is 0.
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, overlayPaint)

        val thumbX = rect.left + rect.width() * saturation
        // Value grows upward, e.g. value 0.75 in a 100 tall square sits 25 from the top.
        val thumbY = rect.top + rect.height() * (1f - value)

        // The fill matches the color under the thumb and is recomputed on every draw.
        val currentThumbColor = Color.HSVToColor(floatArrayOf(hue, saturation, value))
        thumbFillPaint.color = currentThumbColor

        canvas.drawCircle(thumbX, thumbY, thumbRadius, thumbFillPaint)
        canvas.drawCircle(thumbX, thumbY, thumbRadius, thumbStrokePaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Keeps a scrolling parent from taking over the drag until up or cancel.
                parent?.requestDisallowInterceptTouchEvent(true)
                updateSaturationValue(event.x, event.y)
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                updateSaturationValue(event.x, event.y)
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                parent?.requestDisallowInterceptTouchEvent(false)
                return true
            }
            else -> return super.onTouchEvent(event)
        }
    }

    private fun updateSaturationValue(x: Float, y: Float) {
        // At least 1, so a view with no size divides by 1 rather than 0.
        val width = rect.width().coerceAtLeast(1f)
        val height = rect.height().coerceAtLeast(1f)

        // e.g. on a 200 by 100 square, a touch at (50, 25) gives saturation 0.25 and value 0.75;
        // points outside are clamped to the edges.
        saturation = ((x - rect.left) / width).coerceIn(0f, 1f)
        value = (1f - ((y - rect.top) / height)).coerceIn(0f, 1f)
        
        invalidate()
        val currentListener = listener
        if (currentListener != null) {
            // Push saturation and value into the owning picker and refresh its color.
            val picker = (currentListener as SvViewChangeListener).picker
            // hsv[0] is left as is, so the picker keeps its hue.
            val hsv = picker.hsv
            hsv[1] = saturation
            hsv[2] = value
            picker.color = Color.HSVToColor(hsv)
            picker.refreshPicker(true)
        }
    }
}
