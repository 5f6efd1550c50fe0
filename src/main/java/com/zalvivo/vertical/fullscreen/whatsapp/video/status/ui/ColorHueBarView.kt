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
import com.applovin.impl.sdk.nativeAd.PickerHueListener

/**
 * Draws a rounded bar shaded through the full hue circle with a round thumb at the current hue,
 * and lets a drag pick a hue from 0 to 360. Each touch down or move maps x onto the bar and
 * redraws. If a listener is set, it also pushes the hue into that listener's picker: the picker's
 * hsv, its saturation-value view and its color, followed by a refresh. The gradient depends on the
 * bar's bounds, so it is rebuilt whenever the size changes.
 */
class ColorHueBarView(
    context: Context,
    attrs: AttributeSet?
) : View(context, attrs) {

    companion object {
        const val defaultHue = 0
    }

    interface HueChangeListener

    private val density = resources.displayMetrics.density
    private val barHeight = 16f * density
    private val cornerRadius = 100f * density
    private val thumbRadius = 8f * density

    private val barRect = RectF()
    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val thumbStrokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2f * density
        color = 0xFFFFFFFF.toInt()
    }
    private val thumbFillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = 0x00000000
    }
    private val thumbShadowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = 0x1A1F2937
        setShadowLayer(6f * density, 0f, 4f * density, 0x1A1F2937)
    }

    /**
     * Degrees from 0 to 360, mapped linearly onto the bar width in onDraw.
     */
    var hue = 0f

    /**
     * Must be a PickerHueListener; updateHueFromX casts it and throws otherwise.
     */
    var listener: HueChangeListener? = null

    init {
        // Software rendering lets thumbShadowPaint's shadow layer show on shapes, which hardware
        // acceleration ignores before API 28.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val desiredHeight = (44f * density).toInt()
        // Width takes whatever the parent offers in any mode; height asks for 44dp within the
        // parent's limit.
        val measuredWidth = MeasureSpec.getSize(widthMeasureSpec)
        val measuredHeight = resolveSize(desiredHeight, heightMeasureSpec)
        setMeasuredDimension(measuredWidth, measuredHeight)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Centers the 16dp bar vertically, e.g. a 44dp tall view places it from 14dp to 30dp.
        val top = (h - barHeight) / 2f
        val bottom = top + barHeight
        barRect.set(0f, top, w.toFloat(), bottom)

        if (!barRect.isEmpty) {
            // Seven stops at 0, 60 … 360 degrees run from red through yellow, green, cyan, blue
            // and magenta back to red, evenly spaced because positions are null.
            val colors = IntArray(7)
            for (i in 0..6) {
                val hue = i * 60f
                colors[i] = Color.HSVToColor(floatArrayOf(hue, 1f, 1f))
            }

            val gradient = LinearGradient(
                barRect.left,
                barRect.centerY(),
                barRect.right,
                barRect.centerY(),
                colors,
                null,
                Shader.TileMode.CLAMP
            )
            barPaint.shader = gradient
        }
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawRoundRect(barRect, cornerRadius, cornerRadius, barPaint)

        val ratio = hue / 360f
        // Hue 90 on a 300 wide bar puts the thumb 75 from the bar's left edge.
        val thumbX = barRect.left + barRect.width() * ratio
        val thumbY = barRect.centerY()
        
        canvas.drawCircle(thumbX, thumbY, thumbRadius, thumbShadowPaint)
        canvas.drawCircle(thumbX, thumbY, thumbRadius, thumbFillPaint)
        canvas.drawCircle(thumbX, thumbY, thumbRadius, thumbStrokePaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Keeps a scrolling parent from taking over the drag until up or cancel.
                parent?.requestDisallowInterceptTouchEvent(true)
                updateHueFromX(event.x)
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                updateHueFromX(event.x)
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                parent?.requestDisallowInterceptTouchEvent(false)
                return true
            }
            else -> return super.onTouchEvent(event)
        }
    }

    private fun updateHueFromX(x: Float) {
        val width = barRect.width().coerceAtLeast(1f)
        // Touches past either end are clamped, e.g. x 150 on a 300 wide bar starting at 0 gives
        // ratio 0.5 and hue 180.
        val ratio = ((x - barRect.left) / width).coerceIn(0f, 1f)
        hue = ratio * 360f
        invalidate()
        val currentListener = listener
        if (currentListener != null) {
            // Push the new hue into the owning picker and refresh its color.
            val picker = (currentListener as PickerHueListener).picker
            // Only index 0 of hsv changes, so the picker keeps its saturation and value.
            val hsv = picker.hsv
            hsv[0] = hue
            picker.svView.setHue(hue)
            picker.color = Color.HSVToColor(hsv)
            picker.refreshPicker(true)
        }
    }
}
