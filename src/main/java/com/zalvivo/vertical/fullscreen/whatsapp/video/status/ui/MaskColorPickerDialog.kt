/*
 * Shows a bottom-sheet color picker where a saturation/value square, a hue bar, a hex field and
 * seven preset swatches all edit one opaque `color` and its `hsv` copy. Every input path writes
 * `color` and `hsv`, then calls `refreshPicker` to push `hsv` back into both picker views.
 * `updateHexText` rewrites the hex field, and `updatingHex` stops that rewrite from being read
 * back as user input. `onCreate` must find the views before anything touches the lateinit fields.
 */
package com.zalvivo.vertical.fullscreen.whatsapp.video.status.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import androidx.core.graphics.ColorUtils
import callbacks.MaskColorListener
import colorpicker.SvViewChangeListener
import com.applovin.impl.sdk.nativeAd.PickerHueListener
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.R
import dialogs.ApplyColorClickListener
import dialogs.ColorSwatchClickListener
import dialogs.ExpandBottomSheetOnShowUi
import dialogs.HexInputEditorActionListener

class MaskColorPickerDialog(context: Context, initialColor: Int, @JvmField val callback: MaskColorListener) :
    BottomSheetDialog(context) {
    @JvmField
    val hsv = FloatArray(3)

    @JvmField
    var color: Int = 0xFF000000.toInt() or initialColor

    /**
     * Set only while `updateHexText` writes the field, so the TextWatcher skips its own
     * programmatic edit.
     */
    @JvmField
    var updatingHex = false
    lateinit var svView: ColorSvView
    lateinit var hueBar: ColorHueBarView
    lateinit var hexInput: EditText

    companion object {
        // Preset swatch colors offered below the picker.
        @JvmField
        val SWATCH_COLORS = intArrayOf(
            0xFFEF4444.toInt(), // red
            0xFFF97316.toInt(), // orange
            0xFFFACC15.toInt(), // yellow
            0xFF88FF00.toInt(), // lime
            0xFF3B82F6.toInt(), // blue
            0xFF4F46E5.toInt(), // indigo
            0xFF6366F1.toInt()  // light indigo
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.bottom_sheet_mask_color_picker)
        setCancelable(true)
        setCanceledOnTouchOutside(true)

        window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            attributes = attributes.apply { dimAmount = 0.6f }
        }

        setOnShowListener(ExpandBottomSheetOnShowUi(this))

        svView = findViewById<ColorSvView>(R.id.color_sv_view)!!
        hueBar = findViewById<ColorHueBarView>(R.id.color_hue_bar)!!
        hexInput = findViewById<EditText>(R.id.color_hex_input)!!

        // Seed from the existing mask color (with full alpha — the palette
        // doesn't manage transparency).
        Color.colorToHSV(color, hsv)
        // Runs only after the three views are bound, since it writes to all of them and would
        // throw on an unset lateinit field.
        refreshPicker(updateHex = true)

        svView.listener = SvViewChangeListener(this)
        hueBar.listener = PickerHueListener(this)

        hexInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Returning here prevents a loop of parse, refresh and rewrite on every
                // programmatic update.
                if (updatingHex) return
                val hex = s?.toString()?.trim() ?: ""
                // Anything other than exactly six characters is treated as still being typed and
                // is ignored.
                if (hex.length != 6) return
                val parsed = try {
                    // Alpha is forced to 255, so "FF8800" parses to 0xFFFF8800.
                    ColorUtils.setAlphaComponent(hex.toInt(16), 255)
                } catch (_: NumberFormatException) {
                    // Non-hex input such as "GG0000" is dropped silently and the previous color
                    // stays.
                    return
                }
                color = parsed
                Color.colorToHSV(color, hsv)
                // False keeps the user's own text and cursor position intact while the views
                // follow the new color.
                refreshPicker(updateHex = false)
            }
        })

        hexInput.setOnEditorActionListener(HexInputEditorActionListener(this))

        val swatchIds = intArrayOf(
            R.id.color_swatch_0,
            R.id.color_swatch_1,
            R.id.color_swatch_2,
            R.id.color_swatch_3,
            R.id.color_swatch_4,
            R.id.color_swatch_5,
            R.id.color_swatch_6
        )
        val swatchSizePx = context.resources
            .getDimensionPixelSize(R.dimen.mask_color_swatch_size)
        // The index is shared with SWATCH_COLORS, so both arrays must stay the same length
        // (seven). Missing swatch views are skipped.
        for (i in swatchIds.indices) {
            val swatch = findViewById<ImageView>(swatchIds[i])
            if (swatch != null) {
                val c = SWATCH_COLORS[i]
                val drawable = GradientDrawable().apply {
                    shape = GradientDrawable.OVAL
                    setColor(c)
                    setSize(swatchSizePx, swatchSizePx)
                }
                swatch.setImageDrawable(drawable)
                // Clearing the tint keeps a tint from the layout from recoloring the oval fill.
                swatch.imageTintList = null
                swatch.setOnClickListener(ColorSwatchClickListener(this, c))
            }
        }

        findViewById<View>(R.id.btn_select_color)?.setOnClickListener(ApplyColorClickListener(this))
    }

    fun refreshPicker(updateHex: Boolean) {
        // Normalize the hue into [0, 360).
        hueBar.hue = (hsv[0] % 360f + 360f) % 360f
        hueBar.invalidate()
        svView.setHue(hsv[0])
        svView.saturation = hsv[1].coerceIn(0f, 1f)
        svView.value = hsv[2].coerceIn(0f, 1f)
        svView.invalidate()
        if (updateHex) updateHexText()
    }

    fun updateHexText() {
        updatingHex = true
        // The mask drops alpha, so 0xFFFF8800 prints as "FF8800", always six uppercase digits.
        hexInput.setText(String.format("%06X", 0xFFFFFF and color))
        // Puts the cursor at the end after the text is replaced.
        hexInput.setSelection(hexInput.text?.length ?: 0)
        updatingHex = false
    }
}
