/*
 * Shows a bottom sheet color picker. It keeps one opaque color in color and mirrors it as HSV in
 * hsv, which drives the saturation-value square, the hue bar and a six-digit hex field. Typing a
 * full hex code parses it, updates color and hsv, and redraws the two views through syncViews. The
 * listeners on the views and swatches are built with this dialog. updatingHex silences the text
 * watcher while updateHexText writes the field itself. onCreate must run before syncViews or
 * updateHexText, because both use the lateinit views it assigns.
 */
package com.zalvivo.vertical.fullscreen.whatsapp.video.status.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import androidx.core.graphics.ColorUtils
import app.callbacks2.EditorRef
import app.playback.metrics.VideoSizeHandler
import app.sheets.DialogShowListener
import app.sheets.HexEditorActionListener
import app.sheets.SelectColorClickListener
import app.sheets.SwatchClickListener
import colorpicker.SvChangeListener
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.R

class ColorPickerDialog(
    context: Context,
    initialColor: Int,
    private val editorRef: EditorRef
) : BottomSheetDialog(context) {

    private val hsv = FloatArray(3)
    /**
     * Alpha is forced to 0xFF, so an initialColor of 0x00336699 becomes 0xFF336699; the hex parse
     * also forces alpha, so color stays opaque.
     */
    private var color: Int = 0xFF000000.toInt() or initialColor
    /**
     * True only while updateHexText writes the field, so the watcher ignores that text instead of
     * parsing it again and resyncing.
     */
    private var updatingHex = false

    private lateinit var svView: ColorSvView
    private lateinit var hueBar: ColorHueBarView
    private lateinit var hexInput: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.bottom_sheet_mask_color_picker)
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        window?.run {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            attributes = attributes.apply { dimAmount = 0.6f }
        }
        setOnShowListener(DialogShowListener(this))

        svView = findViewById<ColorSvView>(R.id.color_sv_view)!!
        hueBar = findViewById<ColorHueBarView>(R.id.color_hue_bar)!!
        hexInput = findViewById<EditText>(R.id.color_hex_input)!!

        // Fill hsv from the starting color before the first sync, since syncViews reads only hsv
        // and not color.
        Color.colorToHSV(color, hsv)
        syncViews(updateHex = true)

        svView.listener = SvChangeListener(this)

        hueBar.listener = VideoSizeHandler(this, 2)

        hexInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (updatingHex) return
                val text = s?.toString()?.trim() ?: ""
                // Only a complete six-digit code is applied; shorter or longer input stays in the
                // field without changing color, and a string such as "12GG45" fails to parse and
                // is ignored.
                if (text.length == 6) {
                    val c = try { ColorUtils.setAlphaComponent(text.toInt(16), 0xFF) } catch (e: NumberFormatException) { null }
                    if (c != null) {
                        color = c
                        Color.colorToHSV(color, hsv)
                        // updateHex is false so the field the user is typing in is not rewritten
                        // under the cursor.
                        syncViews(updateHex = false)
                    }
                }
            }
        })
        hexInput.setOnEditorActionListener(HexEditorActionListener(this))

        val swatchIds = intArrayOf(
            R.id.color_swatch_0, R.id.color_swatch_1, R.id.color_swatch_2,
            R.id.color_swatch_3, R.id.color_swatch_4, R.id.color_swatch_5, R.id.color_swatch_6,
        )
        val swatchSize = context.resources.getDimensionPixelSize(R.dimen.mask_color_swatch_size)
        for (i in swatchIds.indices) {
            // A swatch missing from the layout is skipped; index i pairs each id with the same
            // position in SWATCH_COLORS, and both arrays hold seven entries.
            val view = findViewById<ImageView?>(swatchIds[i]) ?: continue
            val swatchColor = SWATCH_COLORS[i]
            view.setImageDrawable(GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(swatchColor)
                setSize(swatchSize, swatchSize)
            })
            // Clears any tint so the oval shows swatchColor as drawn.
            view.imageTintList = null
            view.setOnClickListener(SwatchClickListener(this, swatchColor))
        }

        findViewById<android.view.View?>(R.id.btn_select_color)?.setOnClickListener(
            SelectColorClickListener(this)
        )
    }

    fun syncViews(updateHex: Boolean) {
        // Wraps hue into [0, 360) for the bar: -30 gives 330 and 370 gives 10.
        hueBar.hue = (hsv[0] % 360f + 360f) % 360f
        hueBar.invalidate()
        svView.hue = hsv[0]
        svView.saturation = hsv[1].coerceIn(0f, 1f)
        svView.value = hsv[2].coerceIn(0f, 1f)
        svView.invalidate()
        if (updateHex) updateHexText()
    }

    fun updateHexText() {
        updatingHex = true
        // Masking drops alpha and %06X pads to six upper-case digits, so 0xFF00A0FF gives
        // "00A0FF".
        val hex = String.format("%06X", color and 0xFFFFFF)
        hexInput.setText(hex)
        // Puts the cursor at the end of the new text.
        hexInput.setSelection(hexInput.text?.length ?: 0)
        updatingHex = false
    }

    companion object {
        private val SWATCH_COLORS = intArrayOf(
            0xFFEF4444.toInt(),
            0xFFF97316.toInt(),
            0xFFFACC15.toInt(),
            0xFF88FF00.toInt(),
            0xFF3B82F6.toInt(),
            0xFF4F46E5.toInt(),
            0xFF6366F1.toInt(),
        )
    }
}
